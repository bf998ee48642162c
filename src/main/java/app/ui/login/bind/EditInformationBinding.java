/*
 * Wires an EditInformationActivity's views through a Finder. The constructor looks up each
 * required view by id and stores it into the activity's fields. It also attaches debounced click
 * listeners to the avatar, code and commit views, and these call back into the activity. Those
 * three views are also kept here so unbind() can detach their listeners. unbind() works only once:
 * it clears the activity's fields, the listeners and the target, so nothing here still references
 * the activity or its views.
 */
package app.ui.login.bind;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.login.EditInformationActivity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class EditInformationBinding<T extends EditInformationActivity> implements Unbinder {
  /**
   * Null after unbind(), which is how a second unbind() call is detected and rejected.
   */
  public T target;

  public View avatarView;

  public View codeView;

  public View commitView;

  public EditInformationBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description string names the field
    // and method in that error.
    view = finder.findRequiredView(source, R.id.information_img_avatar, "field 'mImgAvatar' and method 'onViewClicked'");
    target.mImgAvatar = finder.castView(view, R.id.information_img_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The avatar calls the no-argument onViewClicked. The code and commit views pass the
        // clicked view, so one handler can tell them apart.
        target.onViewClicked();
      }
    });
    target.mEdName = finder.findRequiredViewAsType(source, R.id.information_ed_name, "field 'mEdName'", EditText.class);
    target.mLyName = finder.findRequiredViewAsType(source, R.id.information_ly_name, "field 'mLyName'", LinearLayout.class);
    target.mEdPhone = finder.findRequiredViewAsType(source, R.id.information_ed_phone, "field 'mEdPhone'", EditText.class);
    target.mLyPhone = finder.findRequiredViewAsType(source, R.id.information_ly_phone, "field 'mLyPhone'", LinearLayout.class);
    target.mEdCode = finder.findRequiredViewAsType(source, R.id.information_ed_code, "field 'mEdCode'", EditText.class);
    view = finder.findRequiredView(source, R.id.information_tv_code, "field 'mTvCode' and method 'onViewClicked'");
    target.mTvCode = finder.castView(view, R.id.information_tv_code, "field 'mTvCode'", TextView.class);
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mLyCode = finder.findRequiredViewAsType(source, R.id.information_ly_code, "field 'mLyCode'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.information_tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
    target.mTvCommit = finder.castView(view, R.id.information_tv_commit, "field 'mTvCommit'", TextView.class);
    commitView = view;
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

    target.mImgAvatar = null;
    target.mEdName = null;
    target.mLyName = null;
    target.mEdPhone = null;
    target.mLyPhone = null;
    target.mEdCode = null;
    target.mTvCode = null;
    target.mLyCode = null;
    target.mTvCommit = null;

    // Each listener captures the final target, so detaching them lets the activity be released
    // even if the views outlive it.
    avatarView.setOnClickListener(null);
    avatarView = null;
    codeView.setOnClickListener(null);
    codeView = null;
    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}
