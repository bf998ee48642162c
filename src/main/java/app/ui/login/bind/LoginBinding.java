/*
 * Binds a LoginActivity's views through a Finder. The phone and code inputs are only stored as
 * fields, while seven views get debounced click listeners that call into the activity. Five of the
 * clickable views are also stored into activity fields. The register and protocol views are held
 * only in this binding's fields, because they have no activity field. Most clicks go to
 * onViewClicked(view); the check icon calls onRegisterIcClick() and the protocol view calls
 * onProtocalClick(). unbind() runs once: it nulls the activity's fields, detaches each listener
 * and drops the target.
 */
package app.ui.login.bind;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyvoto.doctor.common.widget.ClearEditText;
import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.login.LoginActivity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class LoginBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Cleared by unbind(). Its null state is what makes a repeat unbind() throw
   * IllegalStateException.
   */
  public T target;

  public View forgotPwdView;

  public View loginView;

  public View wxView;

  public View checkView;

  public View sendCodeView;

  public View registerView;

  public View protocolView;

  /**
   * Lookups run in order. A missing id stops construction with an error naming the field or
   * method, and any listeners set before that point stay attached.
   */
  public LoginBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mEtPhone = finder.findRequiredViewAsType(source, R.id.login_et_phone, "field 'mEtPhone'", ClearEditText.class);
    target.mEtCode = finder.findRequiredViewAsType(source, R.id.login_et_code, "field 'mEtCode'", ClearEditText.class);
    view = finder.findRequiredView(source, R.id.login_tv_forgot_pwd, "field 'mTvForgotPwd' and method 'onViewClicked'");
    target.mTvForgotPwd = finder.castView(view, R.id.login_tv_forgot_pwd, "field 'mTvForgotPwd'", TextView.class);
    forgotPwdView = view;
    // The target parameter is final so each anonymous listener can capture it. The listener then
    // keeps the activity reachable until unbind() detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.login_tv_login, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = finder.castView(view, R.id.login_tv_login, "field 'mTvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.login_tv_wx, "field 'mTvWx' and method 'onViewClicked'");
    target.mTvWx = finder.castView(view, R.id.login_tv_wx, "field 'mTvWx'", TextView.class);
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.register_ic_check, "field 'mImgCheck' and method 'onRegisterIcClick'");
    target.mImgCheck = finder.castView(view, R.id.register_ic_check, "field 'mImgCheck'", ImageView.class);
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRegisterIcClick();
      }
    });
    // The send-code view is found by the information_tv_code id, and its clicks share
    // onViewClicked with the login buttons.
    view = finder.findRequiredView(source, R.id.information_tv_code, "field 'mTvSendcode' and method 'onViewClicked'");
    target.mTvSendcode = finder.castView(view, R.id.information_tv_code, "field 'mTvSendcode'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // Only the handler is bound here, so the description mentions no field and no castView call is
    // needed.
    view = finder.findRequiredView(source, R.id.login_tv_register, "method 'onViewClicked'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.register_tv_protocal, "method 'onProtocalClick'");
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onProtocalClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvForgotPwd = null;
    target.mTvLogin = null;
    target.mTvWx = null;
    target.mImgCheck = null;
    target.mTvSendcode = null;

    // These view fields are set only in the constructor, so unbind() relies on construction having
    // finished before it dereferences each one.
    forgotPwdView.setOnClickListener(null);
    forgotPwdView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    checkView.setOnClickListener(null);
    checkView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;

    this.target = null;
  }
}
