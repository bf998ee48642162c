/*
 * Connects the activity's city label and search bar to its fields and click handler when the
 * binding is constructed, and undoes this in unbind(). For each view, the constructor looks it up
 * as a required view through the Finder, casts it into the target's field, keeps its own reference
 * to it and attaches a debounced listener. unbind() clears the target's fields first and then uses
 * its own references to detach the listeners.
 */
package app.passenger.module.ui.address;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.address.TaxiSelectAddressActivity;

/**
 * Binds the city label and the search bar; a click on either calls target.onViewClicked().
 */
public class TaxiSelectAddressActivityBinding<T extends TaxiSelectAddressActivity> implements Unbinder {
  /**
   * Stays non-null from construction until unbind(), so a second unbind() finds null and throws.
   */
  public T target;

  public View cityView;
  public View searchView;

  public TaxiSelectAddressActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.select_address_tv_city, "field 'mTvCity' and method 'onViewClicked'");
    target.mTvCity = finder.castView(view, R.id.select_address_tv_city, "field 'mTvCity'", TextView.class);
    cityView = view;
    // Both views share one no-argument handler, so onViewClicked() cannot tell from its arguments
    // which view was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.select_address_ly_sreach, "field 'mLySreach' and method 'onViewClicked'");
    target.mLySreach = finder.castView(view, R.id.select_address_ly_sreach, "field 'mLySreach'", LinearLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvCity = null;
    target.mLySreach = null;

    cityView.setOnClickListener(null);
    cityView = null;
    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
