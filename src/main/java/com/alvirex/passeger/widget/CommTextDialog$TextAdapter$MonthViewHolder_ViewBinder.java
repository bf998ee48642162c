/*
 * Connects ButterKnife to the month view holder inside CommTextDialog's adapter by returning a
 * CommTextMonthViewHolderBinder, which serves as the Unbinder for that holder's bound views.
 */
package com.alvirex.passeger.widget;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.binding.CommTextMonthViewHolderBinder;

public final class CommTextDialog$TextAdapter$MonthViewHolder_ViewBinder implements ViewBinder<CommTextDialog.TextAdapter.MonthViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CommTextDialog.TextAdapter.MonthViewHolder target,
      Object source) {
    return new CommTextMonthViewHolderBinder<>(target, finder, source);
  }
}
