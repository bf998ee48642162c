/*
 * Finds the message detail views in source through the Finder, stores them in the activity's
 * fields, and sends clicks on the delete view to target.onViewClicked. unbind clears every field
 * and the listener, and each binder can be unbound only once.
 */
package app.message.binding;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.message.MessageDetailActivity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class MessageDetailBinder<T extends MessageDetailActivity> implements Unbinder {
    public T target;

    /**
     * Kept apart from target.mTvDelete so unbind can still reach the view and detach its click
     * listener after that field is cleared.
     */
    public View deleteView;

    public MessageDetailBinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.msg_tv_title, "field 'mTvTitle'",
                TextView.class);
        target.mTvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        // This id comes from the com.cyvoto.live.api R class, not the app's R, so the layout must
        // use that resource.
        target.mTvContent = finder.findRequiredViewAsType(source, com.cyvoto.live.api.R.id.tv_content,
                "field 'mTvContent'", TextView.class);
        // The raw view is looked up once and reused: castView gives the typed field, and the
        // listener is set on the same instance.
        View view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onViewClicked'");
        target.mTvDelete = finder.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of passing
        // silently.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mTvTime = null;
        target.mTvContent = null;
        target.mTvDelete = null;

        // Detaching the listener drops the anonymous listener, which captures target, from the
        // view.
        deleteView.setOnClickListener(null);
        deleteView = null;

        this.target = null;
    }
}
