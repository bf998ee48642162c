/*
 * Binds the in-trip screen of an OrderInActivity: the map view, driver details, banner, tip text,
 * and the call-phone text, whose taps go to onViewClicked. unbind nulls all eight fields, detaches
 * that listener, and throws if called a second time.
 */
package app.ui.call.order.binding;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.amap.api.maps.TextureMapView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.call.order.OrderInActivity;
import com.alvirex.passeger.widget.CustomBannerLayout;

public class OrderInActivityBinding<T extends OrderInActivity> implements Unbinder {
  public T target;

  public View clickView;

  public OrderInActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTextureMapView = finder.findRequiredViewAsType(source, R.id.textureMapView, "field 'mTextureMapView'", TextureMapView.class);
    target.mTvCarNumber = finder.findRequiredViewAsType(source, R.id.taxi_wait_tv_car_number, "field 'mTvCarNumber'", TextView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.taxi_wait_tv_name, "field 'mTvName'", TextView.class);
    target.mTvCompanyName = finder.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.taxi_wait_img_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
    // The call-phone view is looked up once and reused for both the field and the listener, so
    // both refer to the same instance.
    View view = finder.findRequiredView(source, R.id.taxi_wait_tv_call_phone, "field 'mTvCallPhone' and method 'onViewClicked'");
    target.mTvCallPhone = finder.castView(view, R.id.taxi_wait_tv_call_phone, "field 'mTvCallPhone'", TextView.class);
    // clickView and target.mTvCallPhone hold the same view, and unbind clears each of them
    // separately.
    clickView = view;
    // target is final in the constructor, so the anonymous listener can capture it and call
    // onViewClicked; the clicked view p0 is ignored.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mLyBanner = finder.findRequiredViewAsType(source, R.id.mainpage_ly_banner, "field 'mLyBanner'", CustomBannerLayout.class);
    target.mTvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextureMapView = null;
    target.mTvCarNumber = null;
    target.mTvName = null;
    target.mTvCompanyName = null;
    target.mImgAvatar = null;
    target.mTvCallPhone = null;
    target.mLyBanner = null;
    target.mTvTip = null;

    // Detaching the listener drops the listener's captured reference to target before target
    // itself is cleared.
    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
