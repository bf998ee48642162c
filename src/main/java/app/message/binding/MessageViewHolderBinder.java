/*
 * Fills a message list row holder's title, time and state fields from views found under source,
 * and nulls them again on unbind; a second unbind throws.
 */
package app.message.binding;

import android.widget.TextView;

import butterknife.Unbinder;

import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.message.MessageLoader;

import butterknife.internal.Finder;

public class MessageViewHolderBinder<T extends MessageLoader.MessageViewHolder> implements Unbinder {
    public T target;

    public MessageViewHolderBinder(final T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view is not a TextView; the
        // quoted string only names the field in that error.
        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.message_tv_title, "field 'mTvTitle'",
                TextView.class);
        target.mTvTime = finder.findRequiredViewAsType(source, R.id.message_tv_time, "field 'mTvTime'", TextView.class);
        target.mTvState = finder.findRequiredViewAsType(source, R.id.message_tv_state, "field 'mTvState'",
                TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mTvTime = null;
        target.mTvState = null;

        this.target = null;
    }
}
