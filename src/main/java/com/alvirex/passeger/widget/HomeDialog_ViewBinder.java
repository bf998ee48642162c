package com.alvirex.passeger.widget;

import butterknife.Unbinder;

import d.a.b_2;
import d.a.g_2;

import app.binding.HomeDialogBinder;

/**
 * Wraps the target dialog, finder and source in a HomeDialogBinder returned as the Unbinder.
 */
public final class HomeDialog_ViewBinder implements g_2<HomeDialog> {
  @Override
  public Unbinder a(final b_2 finder, final HomeDialog target, Object source) {
    return new HomeDialogBinder<>(target, finder, source);
  }
}
