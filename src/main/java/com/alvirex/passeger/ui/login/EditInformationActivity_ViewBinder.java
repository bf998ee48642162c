/*
 * Hooks ButterKnife up to EditInformationActivity by returning an EditInformationBinding, built
 * from the target, finder and source, as the Unbinder.
 */
package com.alvirex.passeger.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.login.bind.EditInformationBinding;

public final class EditInformationActivity_ViewBinder implements ViewBinder<EditInformationActivity> {
  @Override
  public Unbinder bind(Finder finder, EditInformationActivity target, Object source) {
    return new EditInformationBinding<>(target, finder, source);
  }
}
