/*
 * Connects Butter Knife to VocherCodeDetailActivity: bind passes the target, finder and source to
 * a new VocherCodeDetailBinding and returns it as the Unbinder.
 */
package com.alvirex.passeger.ui.me.vouchers;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.me.vouchers.binding.VocherCodeDetailBinding;

public final class VocherCodeDetailActivity_ViewBinder implements ViewBinder<VocherCodeDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, VocherCodeDetailActivity target, Object source) {
    return new VocherCodeDetailBinding<>(target, finder, source);
  }
}
