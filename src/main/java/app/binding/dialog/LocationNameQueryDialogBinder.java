/*
 * Wires a location-name query dialog fragment: a choose-city button, a city-name field and a
 * destination field that acts as a tappable trigger, plus a cancel control. Each click goes to its
 * own no-argument method on the fragment; unbind() clears the three bound fields and all three
 * listeners, and a second call throws.
 */
package app.binding.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alvirex.passeger.R;
import com.alvirex.passeger.widget.dialog.LocationNameQueryDialogFragment;

public class LocationNameQueryDialogBinder<T extends LocationNameQueryDialogFragment> implements Unbinder {
  public T target;

  public View viewChooseCity;

  public View viewDestinationName;

  public View viewCancel;

  public LocationNameQueryDialogBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.bt_choose_city, "field 'bt_choose_city' and method 'chooseCityFragment'");
    target.bt_choose_city = finder.castView(view, R.id.bt_choose_city, "field 'bt_choose_city'", Button.class);
    viewChooseCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.chooseCityFragment();
      }
    });
    // Only a field binding; no listener is attached, so typing into the city name triggers nothing
    // here.
    target.et_city_name = finder.findRequiredViewAsType(source, R.id.et_city_name, "field 'et_city_name'", EditText.class);
    // The destination EditText gets a click listener, so tapping it also calls
    // choosHisDestinationFragment.
    view = finder.findRequiredView(source, R.id.et_destination_name, "field 'et_destination_name' and method 'choosHisDestinationFragment'");
    target.et_destination_name = finder.castView(view, R.id.et_destination_name, "field 'et_destination_name'", EditText.class);
    viewDestinationName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.choosHisDestinationFragment();
      }
    });
    // The cancel control has no field on the target; viewCancel is the only reference to it, and
    // it is what unbind() uses to detach closeDialog.
    view = finder.findRequiredView(source, R.id.bt_cancle, "method 'closeDialog'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.closeDialog();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bt_choose_city = null;
    target.et_city_name = null;
    target.et_destination_name = null;

    viewChooseCity.setOnClickListener(null);
    viewChooseCity = null;
    viewDestinationName.setOnClickListener(null);
    viewDestinationName = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;

    this.target = null;
  }
}
