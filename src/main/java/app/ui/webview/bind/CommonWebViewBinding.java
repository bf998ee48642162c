/*
 * Stores CommonWebViewActivity's toolbar and web view, found by id through a Finder, into the
 * activity's fields. unbind() nulls them and the target, and it throws if they were already
 * cleared.
 */
package app.ui.webview.bind;

import android.webkit.WebView;

import butterknife.Unbinder;

import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.live.api.R;
import com.alvirex.passeger.ui.common.CommonWebViewActivity;

import butterknife.internal.Finder;

public class CommonWebViewBinding<T extends CommonWebViewActivity> implements Unbinder {
  public T target;

  public CommonWebViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolBar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", CustomToolbar.class);
    // The web view id is read from the passenger app's R class, while the toolbar id comes from
    // the imported R class.
    target.webview = finder.findRequiredViewAsType(source, com.alvirex.passeger.R.id.web_view, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolBar = null;
    target.webview = null;

    this.target = null;
  }
}
