/*
 * Connects Butter Knife to SosSettingActivity: bind passes the target, finder and source to a new
 * SosSettingBinding and returns it as the Unbinder.
 */
package com.alvirex.passeger.ui.me.sos;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.me.sos.binding.SosSettingBinding;

public final class SosSettingActivity_ViewBinder implements ViewBinder<SosSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, SosSettingActivity target, Object source) {
    return new SosSettingBinding<>(target, finder, source);
  }
}
