/*
 * Binds a CommTextDialog's title, close and OK text views and its RecyclerView, and sends clicks
 * on close and OK to the dialog's single onViewClicked handler. The binder keeps its own
 * references to the two clickable views, so unbind can still remove their listeners after the
 * dialog's fields have been nulled.
 */
package app.binding;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alvirex.passeger.R;
import com.alvirex.passeger.widget.CommTextDialog;

public class CommTextDialogBinder<T extends CommTextDialog> implements Unbinder {
  public T target;

  public View closeView;

  public View okView;

  public CommTextDialogBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.dialog_tv_close, "field 'mTvClose' and method 'onViewClicked'");
    target.mTvClose = finder.castView(view, R.id.dialog_tv_close, "field 'mTvClose'", TextView.class);
    closeView = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap
    // reaches onViewClicked once. onViewClicked receives the clicked view and must tell close and
    // OK apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.dialog_tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.dialog_tv_ok, "field 'mTvOk' and method 'onViewClicked'");
    target.mTvOk = finder.castView(view, R.id.dialog_tv_ok, "field 'mTvOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.dialog_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvClose = null;
    target.mTvTitle = null;
    target.mTvOk = null;
    target.mRecyclerview = null;

    // The listeners are removed through the binder's own fields because target.mTvClose and
    // target.mTvOk were already cleared above.
    closeView.setOnClickListener(null);
    closeView = null;
    okView.setOnClickListener(null);
    okView = null;

    this.target = null;
  }
}
