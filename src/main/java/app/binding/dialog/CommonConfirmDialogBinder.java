/*
 * Binds a confirm dialog's title, message and positive and negative buttons onto a
 * CommonConfirmDialog. Both buttons feed the same onClick(View), which receives the clicked view
 * so the dialog can decide which choice was made; unbind() clears the four fields and both
 * listeners once.
 */
package app.binding.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alvirex.passeger.widget.dialog.CommonConfirmDialog;
import com.yyydjk.library.R;

public class CommonConfirmDialogBinder<T extends CommonConfirmDialog> implements Unbinder {
  public T target;

  /**
   * Kept alongside target.mBtnPositive so the listener can still be detached after that field is
   * nulled.
   */
  public View viewPositive;

  public View viewNegative;

  public CommonConfirmDialogBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvtitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTvtitle'", TextView.class);
    target.mTvMessage = finder.findRequiredViewAsType(source, R.id.message, "field 'mTvMessage'", TextView.class);
    View view;
    view = finder.findRequiredView(source, com.alvirex.passeger.R.id.btn_positive, "field 'mBtnPositive' and method 'onClick'");
    target.mBtnPositive = finder.castView(view, com.alvirex.passeger.R.id.btn_positive, "field 'mBtnPositive'", TextView.class);
    viewPositive = view;
    // The debouncing listener drops a click arriving before it re-enables itself, so a quick
    // double tap on confirm reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, com.alvirex.passeger.R.id.btn_negative, "field 'mBtnNegative' and method 'onClick'");
    target.mBtnNegative = finder.castView(view, com.alvirex.passeger.R.id.btn_negative, "field 'mBtnNegative'", TextView.class);
    viewNegative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The guard runs before any field is cleared, so a repeat call changes nothing and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvtitle = null;
    target.mTvMessage = null;
    target.mBtnPositive = null;
    target.mBtnNegative = null;

    viewPositive.setOnClickListener(null);
    viewPositive = null;
    viewNegative.setOnClickListener(null);
    viewNegative = null;

    this.target = null;
  }
}
