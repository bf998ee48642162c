/*
 * Binds the city TextView and address EditText of a HisDestinationFragment, and routes taps on the
 * city view to the fragment's onViewClicked. The city view is kept in cityView because its click
 * listener, an anonymous class holding the target, must be removed in unbind. Clearing only the
 * target's fields would leave the view pointing at the fragment.
 */
package app.ui.main.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.main.fragment.HisDestinationFragment;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class HisDestinationFragmentBinding<T extends HisDestinationFragment> implements Unbinder {
  public T target;

  public View cityView;

  public HisDestinationFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener, and castView checks that the found view
    // is a TextView before it is assigned.
    view = finder.findRequiredView(source, R.id.destination_tv_city, "field 'mTvCity' and method 'onViewClicked'");
    target.mTvCity = finder.castView(view, R.id.destination_tv_city, "field 'mTvCity'", TextView.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mEdAddress = finder.findRequiredViewAsType(source, R.id.destination_ed_address, "field 'mEdAddress'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvCity = null;
    target.mEdAddress = null;

    cityView.setOnClickListener(null);
    cityView = null;

    this.target = null;
  }
}
