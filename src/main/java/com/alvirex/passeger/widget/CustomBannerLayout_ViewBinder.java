/*
 * Returns a CustomBannerLayoutBinder for the given layout and source, which ButterKnife uses to
 * bind its views and later unbind them.
 */
package com.alvirex.passeger.widget;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.binding.CustomBannerLayoutBinder;

public final class CustomBannerLayout_ViewBinder implements ViewBinder<CustomBannerLayout> {
  @Override
  public Unbinder bind(Finder finder, CustomBannerLayout target, Object source) {
    return new CustomBannerLayoutBinder<>(target, finder, source);
  }
}
