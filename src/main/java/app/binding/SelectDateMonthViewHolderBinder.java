/*
 * Binds the month name text view of a SelectDateMonthDialog list row holder and nulls it on
 * unbind. The id is required, so a row layout without it fails at construction, and a second
 * unbind throws.
 */
package app.binding;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alvirex.passeger.R;
import com.alvirex.passeger.widget.SelectDateMonthDialog;

public class SelectDateMonthViewHolderBinder<T extends SelectDateMonthDialog.MonthAdapter.MonthViewHolder> implements Unbinder {
  public T target;

  public SelectDateMonthViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvName = finder.findRequiredViewAsType(source, R.id.item_month_tv_name, "field 'mTvName'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;

    this.target = null;
  }
}
