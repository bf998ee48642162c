/*
 * Gives ButterKnife the ViewBinder for SettingActivity, handing all field binding to
 * SettingBinding, which returns the Unbinder for those views.
 */
package com.alvirex.passeger.ui.me.setting;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.me.setting.binding.SettingBinding;

public final class SettingActivity_ViewBinder implements ViewBinder<SettingActivity> {
    @Override
    public Unbinder bind(Finder finder, SettingActivity target, Object source) {
        return new SettingBinding<>(target, finder, source);
    }
}
