package com.alvirex.passeger.ui.me.vouchers;

import butterknife.Unbinder;

import d.a.b_2;
import d.a.g_2;

import app.ui.me.vouchers.binding.VochersViewHolderBinding;

/**
 * Binder for VochersViewHolder. Each call builds a fresh VochersViewHolderBinding over target,
 * finder and source.
 */
public final class VochersLoader$VochersViewHolder_ViewBinder implements g_2<VochersLoader.VochersViewHolder> {
  @Override
  public Unbinder a(b_2 finder, VochersLoader.VochersViewHolder target, Object source) {
    return new VochersViewHolderBinding<>(target, finder, source);
  }
}
