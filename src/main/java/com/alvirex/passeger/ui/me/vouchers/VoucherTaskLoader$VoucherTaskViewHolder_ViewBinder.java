/*
 * Connects Butter Knife to the voucher task row holder: bind passes the target, finder and source
 * to a new VoucherTaskViewHolderBinding and returns it as the Unbinder.
 */
package com.alvirex.passeger.ui.me.vouchers;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.me.vouchers.binding.VoucherTaskViewHolderBinding;

public final class VoucherTaskLoader$VoucherTaskViewHolder_ViewBinder
    implements ViewBinder<VoucherTaskLoader.VoucherTaskViewHolder> {
  @Override
  public Unbinder bind(Finder finder, VoucherTaskLoader.VoucherTaskViewHolder target,
      Object source) {
    return new VoucherTaskViewHolderBinding<>(target, finder, source);
  }
}
