/*
 * Binds the version-update dialog's title and message labels, its OK text and close image onto a
 * VersionUpdateDialog, sending OK taps to onClick() and close taps to onClose(). unbind() nulls
 * the four fields, detaches both listeners and can run only once.
 */
package app.binding.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alvirex.passeger.R;
import com.alvirex.passeger.widget.dialog.VersionUpdateDialog;

public class VersionUpdateDialogBinder<T extends VersionUpdateDialog> implements Unbinder {
  public T target;

  /**
   * Holds the close image so its listener can be removed after target.mIvClose is nulled.
   */
  public View viewClose;

  public View viewOk;

  public VersionUpdateDialogBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvtitle = finder.findRequiredViewAsType(source, R.id.dia_update_tv_title, "field 'mTvtitle'", TextView.class);
    target.mTvMsg = finder.findRequiredViewAsType(source, R.id.dia_update_tv_msg, "field 'mTvMsg'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.dia_update_tv_ok, "field 'mTvOk' and method 'onClick'");
    target.mTvOk = finder.castView(view, R.id.dia_update_tv_ok, "field 'mTvOk'", TextView.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.dia_update_iv_close, "field 'mIvClose' and method 'onClose'");
    // castView requires the view at this id to be an ImageView; a different widget type there
    // makes binding throw.
    target.mIvClose = finder.castView(view, R.id.dia_update_iv_close, "field 'mIvClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local before the check means the null test and the field clears below
    // act on the same object.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvtitle = null;
    target.mTvMsg = null;
    target.mTvOk = null;
    target.mIvClose = null;

    viewOk.setOnClickListener(null);
    viewOk = null;
    viewClose.setOnClickListener(null);
    viewClose = null;

    this.target = null;
  }
}
