/*
 * Lets ButterKnife bind the annotated views of MessageLoader's MessageViewHolder by passing the
 * target, finder and source to MessageViewHolderBinder and returning its Unbinder.
 */
package com.alvirex.passeger.ui.message;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.message.binding.MessageViewHolderBinder;

public final class MessageLoader$MessageViewHolder_ViewBinder implements ViewBinder<com.alvirex.passeger.ui.message.MessageLoader.MessageViewHolder> {
  @Override
  public Unbinder bind(Finder finder, com.alvirex.passeger.ui.message.MessageLoader.MessageViewHolder target, Object source) {
    return new MessageViewHolderBinder<>(target, finder, source);
  }
}
