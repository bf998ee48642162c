package com.alvirex.passeger.widget;

import butterknife.Unbinder;

import d.a.b_2;
import d.a.g_2;

import app.binding.SelectDateMonthDialogBinder;

/**
 * Wraps the month dialog, finder and source in a SelectDateMonthDialogBinder returned as the
 * Unbinder.
 */
public final class SelectDateMonthDialog_ViewBinder implements g_2<SelectDateMonthDialog> {
  @Override
  public Unbinder a(final b_2 finder, final SelectDateMonthDialog target,
      Object source) {
    return new SelectDateMonthDialogBinder<>(target, finder, source);
  }
}
