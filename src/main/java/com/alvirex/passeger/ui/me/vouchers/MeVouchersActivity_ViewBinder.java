/*
 * Connects Butter Knife to MeVouchersActivity: bind passes the target, finder and source to a new
 * MeVouchersBinding and returns it as the Unbinder.
 */
package com.alvirex.passeger.ui.me.vouchers;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.me.vouchers.binding.MeVouchersBinding;

public final class MeVouchersActivity_ViewBinder implements ViewBinder<MeVouchersActivity> {
  @Override
  public Unbinder bind(Finder finder, MeVouchersActivity target, Object source) {
    return new MeVouchersBinding<>(target, finder, source);
  }
}
