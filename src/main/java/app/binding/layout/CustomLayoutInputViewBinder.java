/*
 * Binds the title text view and the content input field of a CustomLayoutInputView, with no click
 * handling; unbind() clears both fields once.
 */
package app.binding.layout;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alvirex.passeger.R;
import com.alvirex.passeger.widget.layout.CustomLayoutInputView;

public class CustomLayoutInputViewBinder<T extends CustomLayoutInputView> implements Unbinder {
  public T target;

  public CustomLayoutInputViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.common_tv_title, "field 'mTvTitle'", TextView.class);
    // The content id matches the one the base layout binder treats as a TextView, but here the
    // view must be an EditText or the typed lookup throws.
    target.mEdContent = finder.findRequiredViewAsType(source, R.id.common_tv_content, "field 'mEdContent'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mEdContent = null;

    this.target = null;
  }
}
