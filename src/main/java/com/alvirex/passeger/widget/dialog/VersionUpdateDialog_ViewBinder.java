package com.alvirex.passeger.widget.dialog;

import butterknife.Unbinder;

import d.a.b_2;
import d.a.g_2;

import app.binding.dialog.VersionUpdateDialogBinder;

/**
 * Binding for VersionUpdateDialog is delegated to a new VersionUpdateDialogBinder on each call.
 */
public final class VersionUpdateDialog_ViewBinder implements g_2<VersionUpdateDialog> {
  @Override
  public Unbinder a(b_2 finder, VersionUpdateDialog target, Object source) {
    return new VersionUpdateDialogBinder<>(target, finder, source);
  }
}
