/*
 * Hooks CommTextDialog into ButterKnife by returning a CommTextDialogBinder, which binds the
 * dialog's views and acts as the Unbinder.
 */
package com.alvirex.passeger.widget;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.binding.CommTextDialogBinder;

public final class CommTextDialog_ViewBinder implements ViewBinder<CommTextDialog> {
  @Override
  public Unbinder bind(Finder finder, CommTextDialog target, Object source) {
    return new CommTextDialogBinder<>(target, finder, source);
  }
}
