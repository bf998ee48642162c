/*
 * Supplies ButterKnife's view binding for CenterChoosPlaceView by creating a
 * CenterChoosPlaceViewBinder for the target and source, which is returned as the Unbinder.
 */
package com.alvirex.passeger.widget;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.binding.CenterChoosPlaceViewBinder;

public final class CenterChoosPlaceView_ViewBinder implements ViewBinder<CenterChoosPlaceView> {
  @Override
  public Unbinder bind(Finder finder, CenterChoosPlaceView target, Object source) {
    // The finder and source are passed through unchanged, so the lookup of the target's views
    // rests entirely on CenterChoosPlaceViewBinder.
    return new CenterChoosPlaceViewBinder<>(target, finder, source);
  }
}
