/*
 * Butter Knife view binder for SelectDateMonthDialog: bind creates a SelectDateMonthDialogBinder
 * from the target, finder and source and returns it as the Unbinder.
 */
package com.alvirex.passeger.widget;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.binding.SelectDateMonthDialogBinder;

public final class SelectDateMonthDialog_ViewBinder implements ViewBinder<SelectDateMonthDialog> {
  @Override
  public Unbinder bind(final Finder finder, final SelectDateMonthDialog target,
      Object source) {
    return new SelectDateMonthDialogBinder<>(target, finder, source);
  }
}
