/*
 * Butter Knife binder for HisDestinationFragment: bind passes the finder, target fragment and
 * source to HisDestinationFragmentBinding and returns it as the Unbinder.
 */
package com.alvirex.passeger.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.main.binding.HisDestinationFragmentBinding;

public final class HisDestinationFragment_ViewBinder implements ViewBinder<HisDestinationFragment> {
    @Override
    public Unbinder bind(Finder finder, HisDestinationFragment target, Object source) {
        return new HisDestinationFragmentBinding<>(target, finder, source);
    }
}
