/*
 * Wires the call-waiting screen's views into fields of a CallTaxiActivity and sends taps on the
 * commit text to its onViewClicked. The constructor looks up each view in source through the
 * Finder and fills the target's fields in order. unbind later clears those same fields and the
 * listener, and it may run only once per instance.
 */
package app.ui.call.binding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.call.CallTaxiActivity;
import com.alvirex.passeger.widget.CustomBannerLayout;

public class CallTaxiActivityBinding<T extends CallTaxiActivity> implements Unbinder {
  public T target;

  public View clickView;

  public CallTaxiActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mImgIcon = finder.findRequiredViewAsType(source, R.id.wait_img_icon, "field 'mImgIcon'", ImageView.class);
    target.mTvDesc = finder.findRequiredViewAsType(source, R.id.wait_tv_desc, "field 'mTvDesc'", TextView.class);
    // This id comes from the library's R class, not the app's, so the layout must hold the
    // chronometer under that library id.
    target.mChronometer = finder.findRequiredViewAsType(source, com.yyydjk.library.R.id.chronometer, "field 'mChronometer'", Chronometer.class);
    // A single lookup serves both the field and the click handler. The description names both
    // uses, so the error for a missing view points at each of them.
    View view = finder.findRequiredView(source, R.id.wait_tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
    target.mTvCommit = finder.castView(view, R.id.wait_tv_commit, "field 'mTvCommit'", TextView.class);
    clickView = view;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mLyBanner = finder.findRequiredViewAsType(source, R.id.common_ly_banner, "field 'mLyBanner'", CustomBannerLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgIcon = null;
    target.mTvDesc = null;
    target.mChronometer = null;
    target.mTvCommit = null;
    target.mLyBanner = null;

    // Removing the listener detaches the anonymous class, which holds target, from the view.
    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
