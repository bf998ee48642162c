/*
 * A ButterKnife binder for BaseCustomLayout that passes the view, finder and source on to
 * BaseCustomLayoutBinder and returns its Unbinder.
 */
package com.alvirex.passeger.widget.layout;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.binding.layout.BaseCustomLayoutBinder;

public final class BaseCustomLayout_ViewBinder implements ViewBinder<BaseCustomLayout> {
  @Override
  public Unbinder bind(Finder finder, BaseCustomLayout view, Object source) {
    return new BaseCustomLayoutBinder<>(view, finder, source);
  }
}
