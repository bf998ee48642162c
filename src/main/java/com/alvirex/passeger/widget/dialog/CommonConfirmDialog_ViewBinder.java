/*
 * ButterKnife view binder for CommonConfirmDialog: bind passes the dialog, finder and source to a
 * new CommonConfirmDialogBinder and returns it as the Unbinder.
 */
package com.alvirex.passeger.widget.dialog;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.binding.dialog.CommonConfirmDialogBinder;

public final class CommonConfirmDialog_ViewBinder implements ViewBinder<CommonConfirmDialog> {
  @Override
  public Unbinder bind(Finder finder, CommonConfirmDialog target, Object source) {
    return new CommonConfirmDialogBinder<>(target, finder, source);
  }
}
