/*
 * Lets ButterKnife bind StartActivity's annotated views by creating a StartActivityBinder from the
 * target, finder and source and returning it as the Unbinder.
 */
package com.alvirex.passeger.ui.start;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.start.binding.StartActivityBinder;

public final class StartActivity_ViewBinder implements ViewBinder<com.alvirex.passeger.ui.start.StartActivity> {
  @Override
  public Unbinder bind(Finder finder, com.alvirex.passeger.ui.start.StartActivity target, Object source) {
    return new StartActivityBinder<>(target, finder, source);
  }
}
