/*
 * Gives ButterKnife the ViewBinder for FeedBackActivity, handing all field binding to
 * FeedBackBinding, which returns the Unbinder that releases the views.
 */
package com.alvirex.passeger.ui.me.setting;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.me.setting.binding.FeedBackBinding;

public final class FeedBackActivity_ViewBinder implements ViewBinder<FeedBackActivity> {
    @Override
    public Unbinder bind(Finder finder, FeedBackActivity target, Object source) {
        return new FeedBackBinding<>(target, finder, source);
    }
}
