/*
 * Binds four text views of an OrderLoader.OrderViewHolder from source. unbind nulls them once and
 * throws if it is called again.
 */
package app.ui.call.order.list.binding;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.call.order.list.OrderLoader;

public class OrderViewHolderBinding<T extends OrderLoader.OrderViewHolder> implements Unbinder {
  public T target;

  /**
   * There is no click handling here, so this binding has no clickView and target need not be
   * final.
   */
  public OrderViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTiem = finder.findRequiredViewAsType(source, R.id.item_order_tv_tiem, "field 'mTvTiem'", TextView.class);
    target.mTvState = finder.findRequiredViewAsType(source, R.id.item_order_tv_state, "field 'mTvState'", TextView.class);
    target.mTvStartAddress = finder.findRequiredViewAsType(source, R.id.item_order_tv_start_address, "field 'mTvStartAddress'", TextView.class);
    target.mTvEndAddress = finder.findRequiredViewAsType(source, R.id.item_order_tv_end_address, "field 'mTvEndAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the holder no longer references its row's views.
    target.mTvTiem = null;
    target.mTvState = null;
    target.mTvStartAddress = null;
    target.mTvEndAddress = null;

    this.target = null;
  }
}
