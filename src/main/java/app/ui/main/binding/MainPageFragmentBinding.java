/*
 * Connects a MainPageFragment to its layout. Eight views are assigned to fields, and six views get
 * debounced click listeners that forward to onToOrder, onViewClicked or onViewClickedlocation on
 * the fragment. Two of the clickable views, the state text and the taxi layout, are also fields,
 * so one lookup serves both. Each clickable view is kept in its own field here because unbind must
 * detach the listeners, which capture the fragment. unbind clears the fragment's fields, then the
 * listeners, then the target, so a second call throws.
 */
package app.ui.main.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.amap.api.maps.TextureMapView;
import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.main.fragment.MainPageFragment;
import com.alvirex.passeger.widget.CenterChoosPlaceView;
import com.alvirex.passeger.widget.CustomBannerLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class MainPageFragmentBinding<T extends MainPageFragment> implements Unbinder {
  public T target;

  /**
   * These views hold listeners and are kept only so unbind can remove them; the constructor sets
   * them and unbind nulls them.
   */
  public View stateView;
  public View openTaxiView;
  public View locationView;
  public View fastCarStartView;
  public View startAddressView;
  public View endAddressView;

  public MainPageFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvStartAddress = finder.findRequiredViewAsType(source, R.id.mainpage_tv_start_address, "field 'mTvStartAddress'", TextView.class);
    target.mTvEndAddress = finder.findRequiredViewAsType(source, R.id.mainpage_tv_end_address, "field 'mTvEndAddress'", TextView.class);
    view = finder.findRequiredView(source, R.id.mainpage_tv_state, "field 'mTvState' and method 'onToOrder'");
    target.mTvState = finder.castView(view, R.id.mainpage_tv_state, "field 'mTvState'", TextView.class);
    stateView = view;
    // DebouncingOnClickListener ignores a click that follows too quickly after another, so a
    // double tap on the state text triggers onToOrder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToOrder();
      }
    });
    target.mLyBanner = finder.findRequiredViewAsType(source, R.id.mainpage_ly_banner, "field 'mLyBanner'", CustomBannerLayout.class);
    view = finder.findRequiredView(source, R.id.ly_opentaxi, "field 'mLyOpentaxi' and method 'onViewClicked'");
    target.mLyOpentaxi = finder.castView(view, R.id.ly_opentaxi, "field 'mLyOpentaxi'", LinearLayout.class);
    openTaxiView = view;
    // The taxi layout and the start and end address layouts all call onViewClicked with the tapped
    // view, so the fragment must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTextureMapView = finder.findRequiredViewAsType(source, R.id.textureMapView, "field 'mTextureMapView'", TextureMapView.class);
    target.mTvStartPlace = finder.findRequiredViewAsType(source, R.id.tvStartPlace, "field 'mTvStartPlace'", TextView.class);
    target.mCenterChoosPlaceView = finder.findRequiredViewAsType(source, R.id.centerChoosPlaceView, "field 'mCenterChoosPlaceView'", CenterChoosPlaceView.class);
    // iv_location and fast_car_tv_start are not fields of the fragment; only their listeners are
    // bound, and both go to onViewClickedlocation.
    view = finder.findRequiredView(source, R.id.iv_location, "method 'onViewClickedlocation'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedlocation(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fast_car_tv_start, "method 'onViewClickedlocation'");
    fastCarStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedlocation(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mainpage_ly_start_address, "method 'onViewClicked'");
    startAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mainpage_ly_end_address, "method 'onViewClicked'");
    endAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvStartAddress = null;
    target.mTvEndAddress = null;
    target.mTvState = null;
    target.mLyBanner = null;
    target.mLyOpentaxi = null;
    target.mTextureMapView = null;
    target.mTvStartPlace = null;
    target.mCenterChoosPlaceView = null;

    // Listeners are detached so the views no longer hold the fragment through the anonymous
    // classes. These fields are nulled just below, which is why the target check must come first:
    // a repeated unbind would otherwise hit a null view.
    stateView.setOnClickListener(null);
    stateView = null;
    openTaxiView.setOnClickListener(null);
    openTaxiView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    fastCarStartView.setOnClickListener(null);
    fastCarStartView = null;
    startAddressView.setOnClickListener(null);
    startAddressView = null;
    endAddressView.setOnClickListener(null);
    endAddressView = null;

    this.target = null;
  }
}
