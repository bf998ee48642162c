/*
 * Binds a TaixCarFragment's map view, start-place text and center place chooser, and forwards
 * clicks from the map, the location icon and the fast-car start view to the fragment. The three
 * clickable views are kept in fields so unbind can detach their listeners after clearing the
 * fragment's fields. The target is nulled last, so a repeated unbind throws.
 */
package app.ui.main.binding;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.amap.api.maps.TextureMapView;
import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.main.fragment.TaixCarFragment;
import com.alvirex.passeger.widget.CenterChoosPlaceView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class TaixCarFragmentBinding<T extends TaixCarFragment> implements Unbinder {
  public T target;

  public View mapView;
  public View locationView;
  public View fastCarStartView;

  public TaixCarFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.textureMapView, "field 'mTextureMapView' and method 'onViewClicked'");
    target.mTextureMapView = finder.castView(view, R.id.textureMapView, "field 'mTextureMapView'", TextureMapView.class);
    mapView = view;
    // The map click calls the no-argument onViewClicked, while the other two pass the tapped view
    // to onViewClicked(View), so the fragment needs both overloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvStartPlace = finder.findRequiredViewAsType(source, R.id.tvStartPlace, "field 'mTvStartPlace'", TextView.class);
    target.mCenterChoosPlaceView = finder.findRequiredViewAsType(source, R.id.centerChoosPlaceView, "field 'mCenterChoosPlaceView'", CenterChoosPlaceView.class);
    // iv_location and fast_car_tv_start share one handler, so the fragment tells them apart by the
    // view passed in.
    view = finder.findRequiredView(source, R.id.iv_location, "method 'onViewClicked'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fast_car_tv_start, "method 'onViewClicked'");
    fastCarStartView = view;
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
    target.mTextureMapView = null;
    target.mTvStartPlace = null;
    target.mCenterChoosPlaceView = null;

    // Removing each listener drops the reference it holds to the fragment.
    mapView.setOnClickListener(null);
    mapView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    fastCarStartView.setOnClickListener(null);
    fastCarStartView = null;

    this.target = null;
  }
}
