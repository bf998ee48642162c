/*
 * Gives ButterKnife the ViewBinder for the feedback row holder, handing the binding of its five
 * row views to FeedBackViewHolderBinding, which returns the Unbinder.
 */
package com.alvirex.passeger.ui.me.setting;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.me.setting.binding.FeedBackViewHolderBinding;

public final class FeebBackAdapter$FeebBackViewHolder_ViewBinder implements ViewBinder<FeebBackAdapter.FeebBackViewHolder> {
    @Override
    public Unbinder bind(Finder finder, FeebBackAdapter.FeebBackViewHolder target, Object source) {
        return new FeedBackViewHolderBinding<>(target, finder, source);
    }
}
