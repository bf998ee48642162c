/*
 * Binds a HomeDialog's two image views, mImgConver (a Fresco view) and mImgClean, and sends clicks
 * on both to the dialog's single onViewClicked handler. The binder holds its own references to the
 * clicked views, so unbind can remove their listeners once the dialog's fields are nulled. A
 * second unbind throws.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvirex.passeger.R;
import com.alvirex.passeger.widget.HomeDialog;

public class HomeDialogBinder<T extends HomeDialog> implements Unbinder {
  public T target;

  public View imgConverView;

  public View imgCleanView;

  public HomeDialogBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.home_dialog_img_conver, "field 'mImgConver' and method 'onViewClicked'");
    target.mImgConver = finder.castView(view, R.id.home_dialog_img_conver, "field 'mImgConver'", SimpleDraweeView.class);
    imgConverView = view;
    // The listener is debounced, so rapid repeated taps reach onViewClicked once. The handler
    // tells the two images apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_dialog_img_clean, "field 'mImgClean' and method 'onViewClicked'");
    target.mImgClean = finder.castView(view, R.id.home_dialog_img_clean, "field 'mImgClean'", ImageView.class);
    imgCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgConver = null;
    target.mImgClean = null;

    // The binder's fields are used here because target.mImgConver and target.mImgClean were nulled
    // just above.
    imgConverView.setOnClickListener(null);
    imgConverView = null;
    imgCleanView.setOnClickListener(null);
    imgCleanView = null;

    this.target = null;
  }
}
