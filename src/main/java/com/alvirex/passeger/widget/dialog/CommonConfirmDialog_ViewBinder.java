package com.alvirex.passeger.widget.dialog;

import butterknife.Unbinder;

import d.a.b_2;
import d.a.g_2;

import app.binding.dialog.CommonConfirmDialogBinder;

/**
 * Binding for CommonConfirmDialog is delegated to a new CommonConfirmDialogBinder on each call.
 */
public final class CommonConfirmDialog_ViewBinder implements g_2<CommonConfirmDialog> {
  @Override
  public Unbinder a(b_2 finder, CommonConfirmDialog target, Object source) {
    return new CommonConfirmDialogBinder<>(target, finder, source);
  }
}
