package com.alvirex.passeger.ui.me.vouchers;

import butterknife.Unbinder;

import d.a.b_2;
import d.a.g_2;

import app.ui.me.vouchers.binding.VoucherTaskViewHolderBinding;

/**
 * Binder for VoucherTaskViewHolder. Each call builds a fresh VoucherTaskViewHolderBinding over
 * target, finder and source.
 */
public final class VoucherTaskLoader$VoucherTaskViewHolder_ViewBinder
    implements g_2<VoucherTaskLoader.VoucherTaskViewHolder> {
  @Override
  public Unbinder a(b_2 finder, VoucherTaskLoader.VoucherTaskViewHolder target,
      Object source) {
    return new VoucherTaskViewHolderBinding<>(target, finder, source);
  }
}
