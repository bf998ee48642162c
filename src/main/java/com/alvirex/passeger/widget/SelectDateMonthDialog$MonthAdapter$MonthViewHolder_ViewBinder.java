/*
 * Butter Knife view binder for the month grid's view holder: bind creates a
 * SelectDateMonthViewHolderBinder from the target, finder and source and returns it as the
 * Unbinder.
 */
package com.alvirex.passeger.widget;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.binding.SelectDateMonthViewHolderBinder;

public final class SelectDateMonthDialog$MonthAdapter$MonthViewHolder_ViewBinder
    implements ViewBinder<SelectDateMonthDialog.MonthAdapter.MonthViewHolder> {
  @Override
  public Unbinder bind(final Finder finder,
      final SelectDateMonthDialog.MonthAdapter.MonthViewHolder target, Object source) {
    return new SelectDateMonthViewHolderBinder<>(target, finder, source);
  }
}
