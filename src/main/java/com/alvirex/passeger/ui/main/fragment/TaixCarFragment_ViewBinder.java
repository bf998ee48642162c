/*
 * Gives ButterKnife a binder for TaixCarFragment that binds through a TaixCarFragmentBinding built
 * from the finder and source, and returns it as the Unbinder.
 */
package com.alvirex.passeger.ui.main.fragment;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.main.binding.TaixCarFragmentBinding;

public final class TaixCarFragment_ViewBinder implements ViewBinder<TaixCarFragment> {
  @Override
  public Unbinder bind(Finder finder, TaixCarFragment target, Object source) {
    return new TaixCarFragmentBinding<>(target, finder, source);
  }
}
