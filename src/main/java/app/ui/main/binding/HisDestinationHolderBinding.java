/*
 * Binds the name, address and gap TextViews of a HisDestinationLoader.HisDestinationHolder row
 * view, resolving each id from the source as a required TextView. unbind nulls all three fields
 * and then the target. The null target makes any later unbind throw IllegalStateException.
 */
package app.ui.main.binding;

import android.widget.TextView;

import butterknife.Unbinder;

import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.main.fragment.HisDestinationLoader;

import butterknife.internal.Finder;

public class HisDestinationHolderBinding<T extends HisDestinationLoader.HisDestinationHolder> implements Unbinder {
  public T target;

  public HisDestinationHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvGap = finder.findRequiredViewAsType(source, R.id.tv_gap, "field 'tvGap'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvName = null;
    target.tvAddress = null;
    target.tvGap = null;

    this.target = null;
  }
}
