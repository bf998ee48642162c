/*
 * Connects Butter Knife to the voucher row holder: bind passes the target, finder and source to a
 * new VochersViewHolderBinding and returns it as the Unbinder.
 */
package com.alvirex.passeger.ui.me.vouchers;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.me.vouchers.binding.VochersViewHolderBinding;

public final class VochersLoader$VochersViewHolder_ViewBinder implements ViewBinder<VochersLoader.VochersViewHolder> {
  @Override
  public Unbinder bind(Finder finder, VochersLoader.VochersViewHolder target, Object source) {
    return new VochersViewHolderBinding<>(target, finder, source);
  }
}
