/*
 * Butter Knife binder for CityChooseFragment: bind passes the finder, target fragment and source
 * to CityChooseFragmentBinding and returns it as the Unbinder.
 */
package com.alvirex.passeger.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.main.binding.CityChooseFragmentBinding;

public final class CityChooseFragment_ViewBinder implements ViewBinder<CityChooseFragment> {
    @Override
    public Unbinder bind(Finder finder, CityChooseFragment target, Object source) {
        return new CityChooseFragmentBinding<>(target, finder, source);
    }
}
