/*
 * Connects the view-binding library to MainPageFragment: each bind call creates a
 * MainPageFragmentBinding for the target and returns it as the Unbinder.
 */
package com.alvirex.passeger.ui.main.fragment;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.main.binding.MainPageFragmentBinding;

public final class MainPageFragment_ViewBinder implements ViewBinder<MainPageFragment> {
  @Override
  public Unbinder bind(Finder finder, MainPageFragment target, Object source) {
    return new MainPageFragmentBinding<>(target, finder, source);
  }
}
