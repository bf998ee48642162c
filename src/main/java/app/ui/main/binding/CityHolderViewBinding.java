/*
 * Binds the single name TextView of a CityLoader.CityHolderView by looking up item_tv_name in the
 * source through the Finder. unbind clears that field and the stored target, so calling it twice
 * throws IllegalStateException.
 */
package app.ui.main.binding;

import android.widget.TextView;

import butterknife.Unbinder;

import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.main.fragment.CityLoader;

import butterknife.internal.Finder;

public class CityHolderViewBinding<T extends CityLoader.CityHolderView> implements Unbinder {
  public T target;

  public CityHolderViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvName = finder.findRequiredViewAsType(source, R.id.item_tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvName = null;

    this.target = null;
  }
}
