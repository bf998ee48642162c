/*
 * Binds the month-picker dialog's close and OK text views, its title and year labels and its
 * recycler view onto the target's fields, and routes both button clicks to the target's single
 * onViewClicked(View). The constructor runs once per bound source; unbind() then clears the
 * target's fields and detaches both listeners, and may be called only once.
 */
package app.binding;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alvirex.passeger.R;
import com.alvirex.passeger.widget.SelectDateMonthDialog;

public class SelectDateMonthDialogBinder<T extends SelectDateMonthDialog> implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() call is detected.
   */
  public T target;

  /**
   * Held separately because unbind() nulls target.mTvClose before it needs this view to remove the
   * listener.
   */
  public View viewClose;

  public View viewOk;

  public SelectDateMonthDialogBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.dialog_tv_close, "field 'mTvClose' and method 'onViewClicked'");
    target.mTvClose = finder.castView(view, R.id.dialog_tv_close, "field 'mTvClose'", TextView.class);
    viewClose = view;
    // Both buttons share onViewClicked, so the target must tell them apart from the passed view,
    // for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.dialog_tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.dialog_tv_ok, "field 'mTvOk' and method 'onViewClicked'");
    target.mTvOk = finder.castView(view, R.id.dialog_tv_ok, "field 'mTvOk'", TextView.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mTvYear = finder.findRequiredViewAsType(source, R.id.dialog_tv_year, "field 'mTvYear'", TextView.class);
    target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.dialog_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvClose = null;
    target.mTvTitle = null;
    target.mTvOk = null;
    target.mTvYear = null;
    target.mRecyclerview = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewOk.setOnClickListener(null);
    viewOk = null;

    this.target = null;
  }
}
