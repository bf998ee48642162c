/*
 * Connects a CenterChoosPlaceView's view fields to the matching ids in its layout and clears them
 * again on unbind. The constructor fills every field at once. unbind nulls the fields and drops
 * the target, so a second unbind throws.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alvirex.passeger.R;
import com.alvirex.passeger.widget.CenterChoosPlaceView;

public class CenterChoosPlaceViewBinder<T extends CenterChoosPlaceView> implements Unbinder {
  public T target;

  /**
   * Each lookup is required, so a layout that lacks any of these ids fails here with an error
   * naming the field. infoView is stored as a plain View with no type cast.
   */
  public CenterChoosPlaceViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivCenter = finder.findRequiredViewAsType(source, R.id.ivCenter, "field 'ivCenter'", ImageView.class);
    target.infoView = finder.findRequiredView(source, R.id.infoView, "field 'infoView'");
    target.llHaveNet = finder.findRequiredViewAsType(source, R.id.llHaveNet, "field 'llHaveNet'", LinearLayout.class);
    target.ivLoading = finder.findRequiredViewAsType(source, R.id.ivLoading, "field 'ivLoading'", ImageView.class);
    target.llLeft = finder.findRequiredViewAsType(source, R.id.llLeft, "field 'llLeft'", LinearLayout.class);
    target.tvNoHaveNet = finder.findRequiredViewAsType(source, R.id.tvNoHaveNet, "field 'tvNoHaveNet'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCenter = null;
    target.infoView = null;
    target.llHaveNet = null;
    target.ivLoading = null;
    target.llLeft = null;
    target.tvNoHaveNet = null;

    this.target = null;
  }
}
