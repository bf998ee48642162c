package com.alvirex.passeger.ui.me;

import butterknife.Unbinder;

import d.a.b_2;
import d.a.g_2;

import app.ui.me.binding.MeFragmentBinding;

/**
 * Delegates to MeFragmentBinding, whose instance is the returned Unbinder.
 */
public final class MeFragment_ViewBinder implements g_2<MeFragment> {
  @Override
  public Unbinder a(b_2 finder, MeFragment target, Object source) {
    return new MeFragmentBinding<>(target, finder, source);
  }
}
