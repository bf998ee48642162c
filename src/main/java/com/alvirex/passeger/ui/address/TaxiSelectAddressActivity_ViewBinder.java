/*
 * Butter Knife entry point for TaxiSelectAddressActivity. It binds the activity's views and click
 * handlers by delegating to TaxiSelectAddressActivityBinding and returns that object as the
 * Unbinder.
 */
package com.alvirex.passeger.ui.address;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.passenger.module.ui.address.TaxiSelectAddressActivityBinding;

public final class TaxiSelectAddressActivity_ViewBinder implements ViewBinder<TaxiSelectAddressActivity> {
  @Override public Unbinder bind(Finder finder, TaxiSelectAddressActivity target, Object source) {
    return new TaxiSelectAddressActivityBinding<>(target, finder, source);
  }
}
