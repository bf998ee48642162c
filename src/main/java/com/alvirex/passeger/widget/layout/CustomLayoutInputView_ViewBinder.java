/*
 * A ButterKnife binder for CustomLayoutInputView that passes the view, finder and source on to
 * CustomLayoutInputViewBinder and returns its Unbinder.
 */
package com.alvirex.passeger.widget.layout;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.binding.layout.CustomLayoutInputViewBinder;

public final class CustomLayoutInputView_ViewBinder implements ViewBinder<CustomLayoutInputView> {
  @Override
  public Unbinder bind(Finder finder, CustomLayoutInputView view, Object source) {
    return new CustomLayoutInputViewBinder<>(view, finder, source);
  }
}
