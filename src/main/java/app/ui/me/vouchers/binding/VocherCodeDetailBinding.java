/*
 * Binds a code detail screen's image and tips text, and routes taps on its confirm view to the
 * activity's no-argument onClick. The confirm view is looked up by id only for its listener. It is
 * kept on the binding, not the activity, so that unbind can detach it.
 */
package app.ui.me.vouchers.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.me.vouchers.VocherCodeDetailActivity;

public class VocherCodeDetailBinding<T extends VocherCodeDetailActivity> implements Unbinder {
  public T target;
public View okView;

  public VocherCodeDetailBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mImgCode = finder.findRequiredViewAsType(source, R.id.img_code, "field 'mImgCode'", ImageView.class);
    target.mTvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    okView = finder.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    okView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickFiew) {
        target.onClick();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgCode = null;
    target.mTvTips = null;

    // The listener is cleared before okView is dropped; no target field is nulled for this view
    // because none was bound.
    okView.setOnClickListener(null);
    okView = null;

    this.target = null;
  }
}
