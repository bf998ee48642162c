/*
 * Butter Knife view binder for HomeDialog: bind creates a HomeDialogBinder from the target, finder
 * and source and returns it as the Unbinder.
 */
package com.alvirex.passeger.widget;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.binding.HomeDialogBinder;

public final class HomeDialog_ViewBinder implements ViewBinder<HomeDialog> {
  @Override
  public Unbinder bind(final Finder finder, final HomeDialog target, Object source) {
    return new HomeDialogBinder<>(target, finder, source);
  }
}
