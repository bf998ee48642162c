/*
 * Butter Knife binder for CityLoader row holders: bind passes the finder, the CityHolderView and
 * the source to CityHolderViewBinding and returns it as the Unbinder.
 */
package com.alvirex.passeger.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.main.binding.CityHolderViewBinding;

public final class CityLoader$CityHolderView_ViewBinder implements ViewBinder<CityLoader.CityHolderView> {
    @Override
    public Unbinder bind(Finder finder, CityLoader.CityHolderView target, Object source) {
        return new CityHolderViewBinding<>(target, finder, source);
    }
}
