/*
 * Hooks ButterKnife up to LoginActivity by returning a LoginBinding, built from the target, finder
 * and source, as the Unbinder.
 */
package com.alvirex.passeger.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.login.bind.LoginBinding;

public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginActivity target, Object source) {
    return new LoginBinding<>(target, finder, source);
  }
}
