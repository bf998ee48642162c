package com.alvirex.passeger.widget;

import butterknife.Unbinder;

import d.a.b_2;
import d.a.g_2;

import app.binding.SelectDateMonthViewHolderBinder;

/**
 * Wraps a month item's view holder, finder and source in a SelectDateMonthViewHolderBinder
 * returned as the Unbinder.
 */
public final class SelectDateMonthDialog$MonthAdapter$MonthViewHolder_ViewBinder
    implements g_2<SelectDateMonthDialog.MonthAdapter.MonthViewHolder> {
  @Override
  public Unbinder a(final b_2 finder,
      final SelectDateMonthDialog.MonthAdapter.MonthViewHolder target, Object source) {
    return new SelectDateMonthViewHolderBinder<>(target, finder, source);
  }
}
