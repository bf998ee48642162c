/*
 * Fills a voucher row holder with its amount, title, name, time, action button and content
 * container, and sends taps on the action button to the holder's onClick. The holder itself is the
 * target, so the binding lasts as long as the row. Unbind clears all six fields and the listener,
 * then the target.
 */
package app.ui.me.vouchers.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.me.vouchers.VochersLoader;

public class VochersViewHolderBinding<T extends VochersLoader.VochersViewHolder> implements Unbinder {
  public T target;
  public View okView;

  public VochersViewHolderBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvCash = finder.findRequiredViewAsType(source, R.id.tv_cash, "field 'mTvCash'", TextView.class);
    // The title id is taken from the other imported resource class, so the row layout must contain
    // a view with that class's id, or the lookup throws IllegalStateException.
    target.mTvTitle = finder.findRequiredViewAsType(source, com.cyvoto.live.api.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    okView = finder.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'onClick'");
    target.mTvOk = finder.castView(okView, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    // The listener is debounced, so rapid repeat taps on one row call onClick at most once per
    // main-thread pass.
    okView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickFiew) {
        target.onClick();
      }
    });
    target.mLyContent = finder.findRequiredViewAsType(source, R.id.ly_content, "field 'mLyContent'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCash = null;
    target.mTvTitle = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvOk = null;
    target.mLyContent = null;

    okView.setOnClickListener(null);
    okView = null;

    this.target = null;
  }
}
