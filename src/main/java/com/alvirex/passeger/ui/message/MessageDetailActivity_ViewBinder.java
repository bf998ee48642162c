/*
 * Lets ButterKnife bind MessageDetailActivity's annotated views by handing the target, finder and
 * source to MessageDetailBinder, whose Unbinder is returned.
 */
package com.alvirex.passeger.ui.message;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.message.binding.MessageDetailBinder;

public final class MessageDetailActivity_ViewBinder implements ViewBinder<com.alvirex.passeger.ui.message.MessageDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, com.alvirex.passeger.ui.message.MessageDetailActivity target, Object source) {
    return new MessageDetailBinder<>(target, finder, source);
  }
}
