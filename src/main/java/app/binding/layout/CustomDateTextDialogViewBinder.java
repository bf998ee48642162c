/*
 * Binds only the content text view of a CustomDateTextDialogView and forwards its clicks, with the
 * clicked view, to onViewClicked(View); unlike the related layout binders it does not build on
 * BaseCustomLayoutBinder, so the title and content layout are not bound.
 */
package app.binding.layout;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alvirex.passeger.R;
import com.alvirex.passeger.widget.layout.CustomDateTextDialogView;

public class CustomDateTextDialogViewBinder<T extends CustomDateTextDialogView> implements Unbinder {
  public T target;

  /**
   * Same view as target.mTvContent, kept so unbind() can detach the listener after that field is
   * cleared.
   */
  public View viewContent;

  public CustomDateTextDialogViewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.common_tv_content, "field 'mTvContent' and method 'onViewClicked'");
    target.mTvContent = finder.castView(view, R.id.common_tv_content, "field 'mTvContent'", TextView.class);
    viewContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvContent = null;

    viewContent.setOnClickListener(null);
    viewContent = null;

    this.target = null;
  }
}
