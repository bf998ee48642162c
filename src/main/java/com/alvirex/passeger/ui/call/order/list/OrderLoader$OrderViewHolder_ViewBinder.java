/*
 * Hands ButterKnife a binding object for the text views of OrderLoader's row holder.
 */
package com.alvirex.passeger.ui.call.order.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.call.order.list.binding.OrderViewHolderBinding;

public final class OrderLoader$OrderViewHolder_ViewBinder implements ViewBinder<OrderLoader.OrderViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OrderLoader.OrderViewHolder target, Object source) {
    // The returned Unbinder is what later undoes these view bindings.
    return new OrderViewHolderBinding<>(target, finder, source);
  }
}
