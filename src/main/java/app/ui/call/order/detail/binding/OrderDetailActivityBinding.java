/*
 * Binds the order-detail screen: the driver and trip text fields, the address layout, the voice
 * icon, and the voice layout, whose taps call the activity's onClick. Ten fields are filled in
 * order from source, and unbind clears the same ten along with the listener.
 */
package app.ui.call.order.detail.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.call.order.detail.OrderDetailActivity;

public class OrderDetailActivityBinding<T extends OrderDetailActivity> implements Unbinder {
  public T target;

  /**
   * Refers to the same object as target.mLyVoice once construction finishes, and unbind nulls
   * both.
   */
  public View clickView;

  public OrderDetailActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // These ids share the order_ prefix used by the finished-order binding, so the detail layout
    // must also supply views with exactly these ids.
    target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.order_img_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.order_tv_name, "field 'mTvName'", TextView.class);
    target.mTvCompanyName = finder.findRequiredViewAsType(source, R.id.order_tv_company_name, "field 'mTvCompanyName'", TextView.class);
    target.mTvCarNumber = finder.findRequiredViewAsType(source, R.id.order_tv_car_number, "field 'mTvCarNumber'", TextView.class);
    target.mTvCallcarTime = finder.findRequiredViewAsType(source, R.id.order_tv_callcar_time, "field 'mTvCallcarTime'", TextView.class);
    target.mTvStartAddress = finder.findRequiredViewAsType(source, R.id.order_tv_start_address, "field 'mTvStartAddress'", TextView.class);
    target.mTvEndAddress = finder.findRequiredViewAsType(source, R.id.order_tv_end_address, "field 'mTvEndAddress'", TextView.class);
    target.mLyAddress = finder.findRequiredViewAsType(source, R.id.order_detail_ly_address, "field 'mLyAddress'", LinearLayout.class);
    // The voice icon is bound without a listener, because taps are handled on the enclosing voice
    // layout instead.
    target.mImgVoice = finder.findRequiredViewAsType(source, R.id.order_detail_img_voice, "field 'mImgVoice'", ImageView.class);
    View view = finder.findRequiredView(source, R.id.order_detail_ly_voice, "field 'mLyVoice' and method 'onClick'");
    target.mLyVoice = finder.castView(view, R.id.order_detail_ly_voice, "field 'mLyVoice'", LinearLayout.class);
    clickView = view;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler is the no-argument onClick, so which view was clicked is not passed along.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgAvatar = null;
    target.mTvName = null;
    target.mTvCompanyName = null;
    target.mTvCarNumber = null;
    target.mTvCallcarTime = null;
    target.mTvStartAddress = null;
    target.mTvEndAddress = null;
    target.mLyAddress = null;
    target.mImgVoice = null;
    target.mLyVoice = null;

    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
