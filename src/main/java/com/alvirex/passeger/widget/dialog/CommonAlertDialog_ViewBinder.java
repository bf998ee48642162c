/*
 * ButterKnife view binder for CommonAlertDialog: bind passes the dialog, finder and source to a
 * new CommonAlertDialogBinder and returns it as the Unbinder.
 */
package com.alvirex.passeger.widget.dialog;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.binding.dialog.CommonAlertDialogBinder;

public final class CommonAlertDialog_ViewBinder implements ViewBinder<CommonAlertDialog> {
  @Override
  public Unbinder bind(Finder finder, CommonAlertDialog target, Object source) {
    return new CommonAlertDialogBinder<>(target, finder, source);
  }
}
