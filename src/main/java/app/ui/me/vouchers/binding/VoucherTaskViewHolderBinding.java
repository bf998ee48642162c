/*
 * Fills a voucher task row holder with five text views and releases them on unbind; no clicks are
 * wired. The imported R is a different resource class, so only the title id is read from it. The
 * other four ids are written with the full class name.
 */
package app.ui.me.vouchers.binding;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.live.api.R;
import com.alvirex.passeger.ui.me.vouchers.VoucherTaskLoader;

public class VoucherTaskViewHolderBinding<T extends VoucherTaskLoader.VoucherTaskViewHolder> implements Unbinder {
    public T target;

    public VoucherTaskViewHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvName = finder.findRequiredViewAsType(source, com.alvirex.passeger.R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvCash = finder.findRequiredViewAsType(source, com.alvirex.passeger.R.id.tv_cash, "field 'tvCash'", TextView.class);
        target.tvDesc = finder.findRequiredViewAsType(source, com.alvirex.passeger.R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvInvate = finder.findRequiredViewAsType(source, com.alvirex.passeger.R.id.tv_invate, "field 'tvInvate'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws IllegalStateException instead
        // of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tvName = null;
        target.tvCash = null;
        target.tvDesc = null;
        target.tvInvate = null;

        this.target = null;
    }
}
