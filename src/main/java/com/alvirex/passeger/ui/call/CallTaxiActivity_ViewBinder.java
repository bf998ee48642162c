/*
 * Butter Knife entry point for CallTaxiActivity. It delegates view and click binding to
 * CallTaxiActivityBinding and returns it as the Unbinder.
 */
package com.alvirex.passeger.ui.call;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.call.binding.CallTaxiActivityBinding;

public final class CallTaxiActivity_ViewBinder implements ViewBinder<CallTaxiActivity> {
  @Override public Unbinder bind(Finder finder, CallTaxiActivity target, Object source) {
    return new CallTaxiActivityBinding<>(target, finder, source);
  }
}
