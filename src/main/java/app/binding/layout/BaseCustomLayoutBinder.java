/*
 * Binds the title and content text views and the content linear layout shared by the custom layout
 * widgets onto a BaseCustomLayout, without attaching any listeners.
 */
package app.binding.layout;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alvirex.passeger.R;
import com.alvirex.passeger.widget.layout.BaseCustomLayout;

public class BaseCustomLayoutBinder<T extends BaseCustomLayout> implements Unbinder {
  /**
   * Subclass binders reach the target through this field, and its nulling in unbind() is what
   * makes their own unbind() fail on a second call before reaching their listener cleanup.
   */
  public T target;

  public BaseCustomLayoutBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.common_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = finder.findRequiredViewAsType(source, R.id.common_tv_content, "field 'mTvContent'", TextView.class);
    target.mLyContent = finder.findRequiredViewAsType(source, R.id.common_ly_content, "field 'mLyContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mLyContent = null;

    this.target = null;
  }
}
