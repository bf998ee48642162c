/*
 * ButterKnife view binder for LocationNameQueryDialogFragment: bind wraps the fragment, finder and
 * source in a new LocationNameQueryDialogBinder, which is returned as the Unbinder.
 */
package com.alvirex.passeger.widget.dialog;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.binding.dialog.LocationNameQueryDialogBinder;

public final class LocationNameQueryDialogFragment_ViewBinder implements ViewBinder<LocationNameQueryDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, LocationNameQueryDialogFragment target, Object source) {
    return new LocationNameQueryDialogBinder<>(target, finder, source);
  }
}
