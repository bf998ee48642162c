/*
 * Butter Knife view binder for MainActivity that hands binding to a MainBinding built from the
 * target, finder and source.
 */
package com.alvirex.passeger.ui.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.main.bind.MainBinding;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
    @Override
    public Unbinder bind(Finder finder, MainActivity target, Object source) {
        return new MainBinding<>(target, finder, source);
    }
}
