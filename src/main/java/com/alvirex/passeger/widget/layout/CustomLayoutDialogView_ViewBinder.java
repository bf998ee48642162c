/*
 * A ButterKnife binder for CustomLayoutDialogView that passes the view, finder and source on to
 * CustomLayoutDialogViewBinder and returns its Unbinder.
 */
package com.alvirex.passeger.widget.layout;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.binding.layout.CustomLayoutDialogViewBinder;

public final class CustomLayoutDialogView_ViewBinder implements ViewBinder<CustomLayoutDialogView> {
  @Override
  public Unbinder bind(Finder finder, CustomLayoutDialogView view, Object source) {
    return new CustomLayoutDialogViewBinder<>(view, finder, source);
  }
}
