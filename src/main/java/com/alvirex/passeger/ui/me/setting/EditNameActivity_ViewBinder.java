/*
 * Gives ButterKnife the ViewBinder for EditNameActivity, handing all field binding to
 * EditNameBinding, whose returned Unbinder releases those views.
 */
package com.alvirex.passeger.ui.me.setting;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.me.setting.binding.EditNameBinding;

public final class EditNameActivity_ViewBinder implements ViewBinder<EditNameActivity> {
    @Override
    public Unbinder bind(Finder finder, EditNameActivity target, Object source) {
        return new EditNameBinding<>(target, finder, source);
    }
}
