/*
 * Wires a feedback form's two inputs and its submit button into the activity. Clicks on the submit
 * button and on a detail link go to the same onViewClicked handler, which gets the clicked view
 * and so can tell the two apart. The binding keeps both clickable views itself so that unbind can
 * detach their listeners. Unbind must follow construction exactly once.
 */
package app.ui.me.setting.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.common.widget.CountEditText;
import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.me.setting.FeedBackActivity;

public class FeedBackBinding<T extends FeedBackActivity> implements Unbinder {
    public T target;
    /**
     * These are kept on the binding because the detail link has no field on the target, and unbind
     * needs both views to remove their listeners.
     */
    public View commitView, detailView;

    public FeedBackBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.mEdContent = finder.findRequiredViewAsType(source, R.id.feedback_ed_content, "field 'mEdContent'", CountEditText.class);
        target.mEdConTact = finder.findRequiredViewAsType(source, R.id.feedback_ed_contact, "field 'mEdConTact'", EditText.class);
        // The view is looked up once as a plain View and then cast, so the same instance gets both
        // the field and the listener.
        commitView = finder.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
        target.mTvCommit = finder.castView(commitView, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
        commitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickFiew) {
                target.onViewClicked(clickFiew);
            }
        });
        detailView = finder.findRequiredView(source, R.id.tv_feadback_detail, "method 'onViewClicked'");
        detailView.setOnClickListener(new DebouncingOnClickListener() {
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

        target.mEdContent = null;
        target.mEdConTact = null;
        target.mTvCommit = null;

        commitView.setOnClickListener(null);
        commitView = null;
        detailView.setOnClickListener(null);
        detailView = null;

        this.target = null;
    }
}
