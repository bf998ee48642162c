package com.alvirex.passeger.ui.main.fragment;

import butterknife.Unbinder;

import d.a.b_2;
import d.a.g_2;

import app.ui.main.binding.TaixCarFragmentBinding;

/**
 * Delegates to TaixCarFragmentBinding, whose instance is the returned Unbinder.
 */
public final class TaixCarFragment_ViewBinder implements g_2<TaixCarFragment> {
  @Override
  public Unbinder a(b_2 finder, TaixCarFragment target, Object source) {
    return new TaixCarFragmentBinding<>(target, finder, source);
  }
}
