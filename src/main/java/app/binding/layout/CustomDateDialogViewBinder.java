/*
 * Extends the base layout binding so that tapping the content layout calls the target's
 * no-argument onViewClicked().
 */
package app.binding.layout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alvirex.passeger.R;
import com.alvirex.passeger.widget.layout.CustomDateDialogView;

public class CustomDateDialogViewBinder<T extends CustomDateDialogView> extends BaseCustomLayoutBinder<T> {
  public View viewContent;

  public CustomDateDialogViewBinder(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // Same id the base constructor already bound to mLyContent; it is looked up again here to
    // attach the click listener.
    view = finder.findRequiredView(source, R.id.common_ly_content, "method 'onViewClicked'");
    viewContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // super.unbind() runs first, so a repeated call throws there before the already-null
    // viewContent is dereferenced.
    super.unbind();
    viewContent.setOnClickListener(null);
    viewContent = null;
  }
}
