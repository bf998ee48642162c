package com.alvirex.passeger.ui.me.vouchers;

import butterknife.Unbinder;

import d.a.b_2;
import d.a.g_2;

import app.ui.me.vouchers.binding.MeVouchersBinding;

/**
 * Binder for MeVouchersActivity. Each call builds a fresh MeVouchersBinding over target, finder
 * and source.
 */
public final class MeVouchersActivity_ViewBinder implements g_2<MeVouchersActivity> {
  @Override
  public Unbinder a(b_2 finder, MeVouchersActivity target, Object source) {
    return new MeVouchersBinding<>(target, finder, source);
  }
}
