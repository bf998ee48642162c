/*
 * Binds the ButterKnife views and click handler of OrderInActivity by handing the target, finder
 * and source to OrderInActivityBinding, which is returned as the Unbinder.
 */
package com.alvirex.passeger.ui.call.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.call.order.binding.OrderInActivityBinding;

public final class OrderInActivity_ViewBinder implements ViewBinder<OrderInActivity> {
  @Override
  public Unbinder bind(final Finder finder, final OrderInActivity target,
      Object source) {
    return new OrderInActivityBinding<>(target, finder, source);
  }
}
