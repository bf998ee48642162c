/*
 * Binds the alert dialog's title, message and single button onto a CommonAlertDialog and sends
 * button clicks to its no-argument onClick(); unbind() reverses this once.
 */
package app.binding.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alvirex.passeger.widget.dialog.CommonAlertDialog;
import com.yyydjk.library.R;

public class CommonAlertDialogBinder<T extends CommonAlertDialog> implements Unbinder {
  public T target;

  public View viewBtn;

  public CommonAlertDialogBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // The title and message ids come from a different R class than the button id, so the layout
    // must contain views under both sets of ids or the required lookup throws.
    target.mTvtitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTvtitle'", TextView.class);
    target.mTvMessage = finder.findRequiredViewAsType(source, R.id.message, "field 'mTvMessage'", TextView.class);
    View view;
    view = finder.findRequiredView(source, com.alvirex.passeger.R.id.btn, "field 'mBtn' and method 'onClick'");
    target.mBtn = finder.castView(view, com.alvirex.passeger.R.id.btn, "field 'mBtn'", TextView.class);
    viewBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here before touching viewBtn.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvtitle = null;
    target.mTvMessage = null;
    target.mBtn = null;

    viewBtn.setOnClickListener(null);
    viewBtn = null;

    this.target = null;
  }
}
