/*
 * Wires three views of a CityChooseFragment's layout into its fields. The constructor looks up
 * each id through the Finder as a required view of the stated type and assigns it. unbind nulls
 * the same fields. No listeners are attached, so unbinding only releases view references. A second
 * unbind throws because target is cleared by the first.
 */
package app.ui.main.binding;

import android.widget.TextView;

import butterknife.Unbinder;

import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.main.fragment.CityChooseFragment;
import com.alvirex.passeger.widget.pinyin.IndexBar;

import butterknife.internal.Finder;

public class CityChooseFragmentBinding<T extends CityChooseFragment> implements Unbinder {
  public T target;

  public CityChooseFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_choose_city = finder.findRequiredViewAsType(source, R.id.tv_choose_city, "field 'tv_choose_city'", TextView.class);
    target.tvSideBarHint = finder.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
    target.indexBar = finder.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_choose_city = null;
    target.tvSideBarHint = null;
    target.indexBar = null;

    this.target = null;
  }
}
