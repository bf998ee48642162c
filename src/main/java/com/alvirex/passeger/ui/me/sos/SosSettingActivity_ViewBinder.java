package com.alvirex.passeger.ui.me.sos;

import butterknife.Unbinder;

import d.a.b_2;
import d.a.g_2;

import app.ui.me.sos.binding.SosSettingBinding;

/**
 * Binder for SosSettingActivity. Each call builds a fresh SosSettingBinding over target, finder
 * and source.
 */
public final class SosSettingActivity_ViewBinder implements g_2<SosSettingActivity> {
  @Override
  public Unbinder a(b_2 finder, SosSettingActivity target, Object source) {
    return new SosSettingBinding<>(target, finder, source);
  }
}
