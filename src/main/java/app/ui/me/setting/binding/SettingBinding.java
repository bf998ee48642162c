/*
 * Connects a settings screen's avatar image, name text, name row, logout text and account-cancel
 * link to the activity. Every click goes to one onViewClicked method, which branches on the view
 * it is passed. Views that become fields and also take clicks are looked up once and then cast, so
 * the field and the listener share one instance. The binding keeps the four clickable views so
 * that unbind can strip their listeners before it releases the target.
 */
package app.ui.me.setting.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.me.setting.SettingActivity;

public class SettingBinding<T extends SettingActivity> implements Unbinder {
    public T target;
    /**
     * These are held by the binding, not the activity; cancelView exists only here because the
     * cancel link has no target field.
     */
    public View avatarView, nameView, outloginView, cancelView;

    public SettingBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.myinformation_img_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
        avatarView = finder.findRequiredView(source, R.id.myinformation_ly_avatar, "field 'mLyAvatar' and method 'onViewClicked'");
        target.mLyAvatar = finder.castView(avatarView, R.id.myinformation_ly_avatar, "field 'mLyAvatar'", LinearLayout.class);
        // DebouncingOnClickListener drops a second click that arrives before it re-enables on the
        // next main-thread pass, so a fast double tap reaches onViewClicked once.
        avatarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickFiew) {
                target.onViewClicked(clickFiew);
            }
        });
        target.mTvName = finder.findRequiredViewAsType(source, R.id.myinformation_tv_name, "field 'mTvName'", TextView.class);
        nameView = finder.findRequiredView(source, R.id.myinformation_ly_name, "field 'myinformationLyName' and method 'onViewClicked'");
        target.myinformationLyName = finder.castView(nameView, R.id.myinformation_ly_name, "field 'myinformationLyName'", LinearLayout.class);
        nameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickFiew) {
                target.onViewClicked(clickFiew);
            }
        });
        outloginView = finder.findRequiredView(source, R.id.myinfomation_tv_outlogin, "field 'mTvOutlogin' and method 'onViewClicked'");
        target.mTvOutlogin = finder.castView(outloginView, R.id.myinfomation_tv_outlogin, "field 'mTvOutlogin'", TextView.class);
        outloginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickFiew) {
                target.onViewClicked(clickFiew);
            }
        });
        // Only a listener is bound for this view, so the activity reacts to it but holds no
        // reference to it.
        cancelView = finder.findRequiredView(source, R.id.tv_cancel_account, "method 'onViewClicked'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickFiew) {
                target.onViewClicked(clickFiew);
            }
        });

    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImgAvatar = null;
        target.mLyAvatar = null;
        target.mTvName = null;
        target.myinformationLyName = null;
        target.mTvOutlogin = null;

        // Listeners are removed before the views are dropped, so the views no longer hold
        // anonymous listeners that point back at the target.
        avatarView.setOnClickListener(null);
        avatarView = null;
        nameView.setOnClickListener(null);
        nameView = null;
        outloginView.setOnClickListener(null);
        outloginView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;

        this.target = null;
    }
}
