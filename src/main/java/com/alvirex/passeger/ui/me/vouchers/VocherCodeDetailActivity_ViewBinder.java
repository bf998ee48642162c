package com.alvirex.passeger.ui.me.vouchers;

import butterknife.Unbinder;

import d.a.b_2;
import d.a.g_2;

import app.ui.me.vouchers.binding.VocherCodeDetailBinding;

/**
 * Binder for VocherCodeDetailActivity. Each call builds a fresh VocherCodeDetailBinding over
 * target, finder and source.
 */
public final class VocherCodeDetailActivity_ViewBinder implements g_2<VocherCodeDetailActivity> {
  @Override
  public Unbinder a(b_2 finder, VocherCodeDetailActivity target, Object source) {
    return new VocherCodeDetailBinding<>(target, finder, source);
  }
}
