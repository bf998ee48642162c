/*
 * Attaches a CustomBannerLayout's banner view, found by its required id and typed as
 * CustomBannerView, and releases it on unbind. Unbinding twice throws, because the first call
 * clears the target reference.
 */
package app.binding;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.widget.CustomBannerView;
import com.alvirex.passeger.R;
import com.alvirex.passeger.widget.CustomBannerLayout;

public class CustomBannerLayoutBinder<T extends CustomBannerLayout> implements Unbinder {
  public T target;

  public CustomBannerLayoutBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mBannerView = finder.findRequiredViewAsType(source, R.id.convenientBanner, "field 'mBannerView'", CustomBannerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBannerView = null;

    this.target = null;
  }
}
