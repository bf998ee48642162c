/*
 * Butter Knife binder for TaxiWaitActivity that passes the target, finder and source to a new
 * TaxiWaitBinding and returns that as the Unbinder.
 */
package com.alvirex.passeger.ui.call.wait;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.taxiwait.bind.TaxiWaitBinding;

public final class TaxiWaitActivity_ViewBinder
  implements ViewBinder<TaxiWaitActivity>
{
  @Override
  public Unbinder bind(Finder finder, TaxiWaitActivity target, Object source)
  {
    return new TaxiWaitBinding<>(target, finder, source);
  }
}
