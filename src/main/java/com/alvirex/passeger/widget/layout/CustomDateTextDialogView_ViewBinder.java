/*
 * A ButterKnife binder for CustomDateTextDialogView that passes the view, finder and source on to
 * CustomDateTextDialogViewBinder and returns its Unbinder.
 */
package com.alvirex.passeger.widget.layout;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.binding.layout.CustomDateTextDialogViewBinder;

public final class CustomDateTextDialogView_ViewBinder implements ViewBinder<CustomDateTextDialogView> {
  @Override
  public Unbinder bind(Finder finder, CustomDateTextDialogView view, Object source) {
    return new CustomDateTextDialogViewBinder<>(view, finder, source);
  }
}
