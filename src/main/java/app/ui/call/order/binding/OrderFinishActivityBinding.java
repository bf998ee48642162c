/*
 * Binds the finished-order screen. The constructor fills twelve view fields of an
 * OrderFinishActivity from source and hooks taps on the OK view to onViewClicked, and unbind
 * reverses both steps. Every lookup is required and runs in the listed order, so a layout missing
 * any id stops construction at that lookup and the later fields stay unset.
 */
package app.ui.call.order.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.call.order.OrderFinishActivity;
import com.alvirex.passeger.widget.CustomBannerLayout;

public class OrderFinishActivityBinding<T extends OrderFinishActivity> implements Unbinder {
  public T target;

  /**
   * Holds the OK view only so unbind can detach its listener; the activity keeps no field for it.
   */
  public View clickView;

  public OrderFinishActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.order_img_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.order_tv_name, "field 'mTvName'", TextView.class);
    target.mTvCompanyName = finder.findRequiredViewAsType(source, R.id.order_tv_company_name, "field 'mTvCompanyName'", TextView.class);
    target.mTvCarNumber = finder.findRequiredViewAsType(source, R.id.order_tv_car_number, "field 'mTvCarNumber'", TextView.class);
    target.mTvInTip = finder.findRequiredViewAsType(source, R.id.order_tv_in_tip, "field 'mTvInTip'", TextView.class);
    target.mTvDesc = finder.findRequiredViewAsType(source, R.id.order_tv_desc, "field 'mTvDesc'", TextView.class);
    target.mEndTip = finder.findRequiredViewAsType(source, R.id.order_end_tip, "field 'mEndTip'", TextView.class);
    target.mTvCallcarTime = finder.findRequiredViewAsType(source, R.id.order_tv_callcar_time, "field 'mTvCallcarTime'", TextView.class);
    target.mTvStartAddress = finder.findRequiredViewAsType(source, R.id.order_tv_start_address, "field 'mTvStartAddress'", TextView.class);
    target.mTvEndAddress = finder.findRequiredViewAsType(source, R.id.order_tv_end_address, "field 'mTvEndAddress'", TextView.class);
    target.mLyEndInfo = finder.findRequiredViewAsType(source, R.id.order_ly_end_info, "field 'mLyEndInfo'", LinearLayout.class);
    target.mLyBanner = finder.findRequiredViewAsType(source, R.id.mainpage_ly_banner, "field 'mLyBanner'", CustomBannerLayout.class);
    // Unlike the other views, tv_ok is found as a plain View and never cast, since only its click
    // is used.
    clickView = finder.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap reaches
    // onViewClicked once.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and checking it makes a second unbind fail with
    // IllegalStateException rather than a NullPointerException on the first field write.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgAvatar = null;
    target.mTvName = null;
    target.mTvCompanyName = null;
    target.mTvCarNumber = null;
    target.mTvInTip = null;
    target.mTvDesc = null;
    target.mEndTip = null;
    target.mTvCallcarTime = null;
    target.mTvStartAddress = null;
    target.mTvEndAddress = null;
    target.mLyEndInfo = null;
    target.mLyBanner = null;

    clickView.setOnClickListener(null);
    clickView = null;

    // Clearing target is what unbind's opening check tests on any later call.
    this.target = null;
  }
}
