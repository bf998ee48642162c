package com.alvirex.passeger.widget.dialog;

import butterknife.Unbinder;

import d.a.b_2;
import d.a.g_2;

import app.binding.dialog.LocationNameQueryDialogBinder;

/**
 * Binding for LocationNameQueryDialogFragment is delegated to a new LocationNameQueryDialogBinder
 * on each call.
 */
public final class LocationNameQueryDialogFragment_ViewBinder implements g_2<LocationNameQueryDialogFragment> {
  @Override
  public Unbinder a(b_2 finder, LocationNameQueryDialogFragment target, Object source) {
    return new LocationNameQueryDialogBinder<>(target, finder, source);
  }
}
