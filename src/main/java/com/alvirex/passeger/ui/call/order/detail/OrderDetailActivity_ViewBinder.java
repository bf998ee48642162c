/*
 * Hands ButterKnife a binding object for OrderDetailActivity's views.
 */
package com.alvirex.passeger.ui.call.order.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.call.order.detail.binding.OrderDetailActivityBinding;

public final class OrderDetailActivity_ViewBinder implements ViewBinder<OrderDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderDetailActivity target, Object source) {
    // The returned Unbinder is what later undoes these view bindings.
    return new OrderDetailActivityBinding<>(target, finder, source);
  }
}
