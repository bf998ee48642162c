/*
 * Binds a MeFragment's avatar image, item layout and name text, and sends taps on the tv_yingshi
 * and tv_xieyi views to the fragment's onViewClicked with the tapped view. Those two views are not
 * fragment fields, so they are held here only for unbind to remove their listeners.
 */
package app.ui.me.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.me.MeFragment;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class MeFragmentBinding<T extends MeFragment> implements Unbinder {
  public T target;

  public View yingshiView;
  public View xieyiView;

  public MeFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.me_sd_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
    target.mLyItem = finder.findRequiredViewAsType(source, R.id.me_ly_item, "field 'mLyItem'", LinearLayout.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.me_tv_name, "field 'mTvName'", TextView.class);
    // Both text views share onViewClicked, so the handler must branch on the view's id. The
    // debouncing listener ignores a tap that follows too quickly after another.
    view = finder.findRequiredView(source, R.id.tv_yingshi, "method 'onViewClicked'");
    yingshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_xieyi, "method 'onViewClicked'");
    xieyiView = view;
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
    target.mImgAvatar = null;
    target.mLyItem = null;
    target.mTvName = null;

    // Listeners are removed before the target is dropped, and the earlier target check keeps a
    // second call from reaching these nulled fields.
    yingshiView.setOnClickListener(null);
    yingshiView = null;
    xieyiView.setOnClickListener(null);
    xieyiView = null;

    this.target = null;
  }
}
