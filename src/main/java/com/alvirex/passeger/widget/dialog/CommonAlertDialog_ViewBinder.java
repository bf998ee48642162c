package com.alvirex.passeger.widget.dialog;

import butterknife.Unbinder;

import d.a.b_2;
import d.a.g_2;

import app.binding.dialog.CommonAlertDialogBinder;

/**
 * Binding for CommonAlertDialog is delegated to a new CommonAlertDialogBinder on each call.
 */
public final class CommonAlertDialog_ViewBinder implements g_2<CommonAlertDialog> {
  @Override
  public Unbinder a(b_2 finder, CommonAlertDialog target, Object source) {
    return new CommonAlertDialogBinder<>(target, finder, source);
  }
}
