/*
 * Gives the vouchers activity its tab strip and its page view so the activity can link the two. No
 * listeners are added, so unbind only clears the two fields and the target, and it throws if run
 * twice.
 */
package app.ui.me.vouchers.binding;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.me.vouchers.MeVouchersActivity;

public class MeVouchersBinding<T extends MeVouchersActivity> implements Unbinder {
  public T target;

  public MeVouchersBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTablayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
    target.mViewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTablayout = null;
    target.mViewpager = null;

    this.target = null;
  }
}
