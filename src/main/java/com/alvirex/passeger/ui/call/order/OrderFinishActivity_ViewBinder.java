/*
 * Binds the ButterKnife views and click handlers of OrderFinishActivity by handing the target,
 * finder and source to OrderFinishActivityBinding, which is returned as the Unbinder.
 */
package com.alvirex.passeger.ui.call.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.call.order.binding.OrderFinishActivityBinding;

public final class OrderFinishActivity_ViewBinder implements ViewBinder<OrderFinishActivity> {
  @Override
  public Unbinder bind(final Finder finder, final OrderFinishActivity target,
      Object source) {
    return new OrderFinishActivityBinding<>(target, finder, source);
  }
}
