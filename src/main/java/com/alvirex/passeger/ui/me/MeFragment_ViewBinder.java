/*
 * Gives ButterKnife a binder for MeFragment that returns a MeFragmentBinding built from the
 * target, finder and source.
 */
package com.alvirex.passeger.ui.me;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.me.binding.MeFragmentBinding;

public final class MeFragment_ViewBinder implements ViewBinder<MeFragment> {
  @Override
  public Unbinder bind(Finder finder, MeFragment target, Object source) {
    return new MeFragmentBinding<>(target, finder, source);
  }
}
