/*
 * ButterKnife view binder for VersionUpdateDialog: bind passes the dialog, finder and source to a
 * new VersionUpdateDialogBinder and returns it as the Unbinder.
 */
package com.alvirex.passeger.widget.dialog;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.binding.dialog.VersionUpdateDialogBinder;

public final class VersionUpdateDialog_ViewBinder implements ViewBinder<VersionUpdateDialog> {
  @Override
  public Unbinder bind(Finder finder, VersionUpdateDialog target, Object source) {
    return new VersionUpdateDialogBinder<>(target, finder, source);
  }
}
