/*
 * Binds TaxiWaitActivity's map view, driver and car text views, avatar and tip text through a
 * Finder, storing each into the activity. Only the call-phone view gets a debounced click
 * listener, which invokes the activity's no-argument onViewClicked(). unbind() nulls every bound
 * activity field, detaches that listener and clears the target. Calling it twice throws.
 */
package app.ui.taxiwait.bind;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.amap.api.maps.TextureMapView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.call.wait.TaxiWaitActivity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class TaxiWaitBinding<T extends TaxiWaitActivity> implements Unbinder {
  public T target;

  /**
   * Kept only so unbind() can detach the listener; it is the same view that is stored as
   * mTvCallPhone.
   */
  public View callPhoneView;

  public TaxiWaitBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTextureMapView = finder.findRequiredViewAsType(source, R.id.textureMapView, "field 'mTextureMapView'", TextureMapView.class);
    target.mTvCarNumber = finder.findRequiredViewAsType(source, R.id.taxi_wait_tv_car_number, "field 'mTvCarNumber'", TextView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.taxi_wait_tv_name, "field 'mTvName'", TextView.class);
    target.mTvCompanyName = finder.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.taxi_wait_img_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
    view = finder.findRequiredView(source, R.id.taxi_wait_tv_call_phone, "field 'mTvCallPhone' and method 'onViewClicked'");
    // castView checks that the found view is a TextView, so a mismatched layout fails here with
    // the field named in the error.
    target.mTvCallPhone = finder.castView(view, R.id.taxi_wait_tv_call_phone, "field 'mTvCallPhone'", TextView.class);
    callPhoneView = view;
    // The debouncing listener ignores a repeat tap that arrives before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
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
    target.mTvTip = null;

    // Detaching the listener drops its captured reference to the activity.
    callPhoneView.setOnClickListener(null);
    callPhoneView = null;

    this.target = null;
  }
}
