/*
 * Butter Knife binder for HisDestinationLoader row holders: bind passes the finder, the
 * HisDestinationHolder and the source to HisDestinationHolderBinding and returns it as the
 * Unbinder.
 */
package com.alvirex.passeger.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.main.binding.HisDestinationHolderBinding;

public final class HisDestinationLoader$HisDestinationHolder_ViewBinder implements ViewBinder<HisDestinationLoader.HisDestinationHolder> {
    @Override
    public Unbinder bind(Finder finder, HisDestinationLoader.HisDestinationHolder target, Object source) {
        return new HisDestinationHolderBinding<>(target, finder, source);
    }
}
