/*
 * Binds a form with a phone input, a content input and a save button into the activity. The phone
 * field is bound as an EditText. A click on the save button calls the activity's no-argument
 * onViewClicked. Unbind clears the three fields, detaches the save listener and then nulls the
 * target, so a second call throws IllegalStateException.
 */
package app.ui.me.sos.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.me.sos.SosSettingActivity;

public class SosSettingBinding<T extends SosSettingActivity> implements Unbinder {
    public T target;
    public View saveView;

    public SosSettingBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.mTvPhone = finder.findRequiredViewAsType(source, R.id.sos_tv_phone, "field 'mTvPhone'", EditText.class);
        target.mEdContent = finder.findRequiredViewAsType(source, R.id.sos_ed_content, "field 'mEdContent'", EditText.class);
        saveView = finder.findRequiredView(source, R.id.sos_tv_save, "field 'mTvSave' and method 'onViewClicked'");
        target.mTvSave = finder.castView(saveView, R.id.sos_tv_save, "field 'mTvSave'", TextView.class);
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickFiew) {
                // The clicked view is not passed on, so the handler cannot tell which view fired
                // it; only the save button calls it here.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvPhone = null;
        target.mEdContent = null;
        target.mTvSave = null;

        saveView.setOnClickListener(null);
        saveView = null;

        this.target = null;
    }
}
