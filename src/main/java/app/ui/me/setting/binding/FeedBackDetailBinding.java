/*
 * Hands the activity its list view and takes it back on unbind. The id is read from the resource
 * class imported here, so the layout must carry that id, or construction throws
 * IllegalStateException naming the field.
 */
package app.ui.me.setting.binding;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.api.R;
import com.alvirex.passeger.ui.me.setting.FeedBackDetailActivity;

public class FeedBackDetailBinding<T extends FeedBackDetailActivity> implements Unbinder {
    public T target;

    public FeedBackDetailBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerview = null;

        this.target = null;
    }
}
