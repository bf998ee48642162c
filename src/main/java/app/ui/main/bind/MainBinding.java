/*
 * Looks up the view pager and tab layout by id through a Finder and stores them in MainActivity's
 * fields; no listeners are attached. unbind() nulls both fields and the target, and a second call
 * throws IllegalStateException.
 */
package app.ui.main.bind;

import butterknife.Unbinder;

import com.cyvoto.doctor.common.widget.IndexViewPager;
import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.main.MainActivity;
import com.flyco.tablayout.CommonTabLayout;

import butterknife.internal.Finder;

public class MainBinding<T extends MainActivity> implements Unbinder {
  public T target;

  public MainBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", IndexViewPager.class);
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.index_tablayout, "field 'mTabLayout'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks this binding as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mTabLayout = null;

    this.target = null;
  }
}
