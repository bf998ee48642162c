/*
 * Gives ButterKnife the ViewBinder for FeedBackDetailActivity, handing binding of its RecyclerView
 * field to FeedBackDetailBinding, which returns the Unbinder.
 */
package com.alvirex.passeger.ui.me.setting;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.me.setting.binding.FeedBackDetailBinding;

public final class FeedBackDetailActivity_ViewBinder implements ViewBinder<FeedBackDetailActivity> {
    @Override
    public Unbinder bind(Finder finder, FeedBackDetailActivity target, Object source) {
        return new FeedBackDetailBinding<>(target, finder, source);
    }
}
