/*
 * A ButterKnife binder for CustomDateDialogView that passes the view, finder and source on to
 * CustomDateDialogViewBinder and returns its Unbinder.
 */
package com.alvirex.passeger.widget.layout;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.binding.layout.CustomDateDialogViewBinder;

public final class CustomDateDialogView_ViewBinder implements ViewBinder<CustomDateDialogView> {
  @Override
  public Unbinder bind(Finder finder, CustomDateDialogView view, Object source) {
    return new CustomDateDialogViewBinder<>(view, finder, source);
  }
}
