/*
 * Binds the edit-name screen's one text input into the activity and clears it on unbind. The
 * constructor must run before unbind, and a second unbind call throws IllegalStateException
 * because the target is already null.
 */
package app.ui.me.setting.binding;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.me.setting.EditNameActivity;

public class EditNameBinding<T extends EditNameActivity> implements Unbinder {
    public T target;

    public EditNameBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mTvName = finder.findRequiredViewAsType(source, R.id.edit_tv_name, "field 'mTvName'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvName = null;

        this.target = null;
    }
}
