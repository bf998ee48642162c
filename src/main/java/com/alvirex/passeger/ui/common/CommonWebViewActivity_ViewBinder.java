/*
 * Butter Knife view binder for CommonWebViewActivity; it hands the binding to
 * CommonWebViewBinding, built from the target, finder and source.
 */
package com.alvirex.passeger.ui.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.ui.webview.bind.CommonWebViewBinding;

public final class CommonWebViewActivity_ViewBinder implements ViewBinder<CommonWebViewActivity> {
	@Override
	public Unbinder bind(Finder finder, CommonWebViewActivity target, Object source) {
		return new CommonWebViewBinding<>( target, finder, source);
	}
}
