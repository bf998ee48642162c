/*
 * Binds the start screen's cover image, jump counter, server and download labels, IP text and
 * progress bar into StartActivity fields, and sends clicks on the jump view to
 * target.onViewClicked. The constructor does every lookup up front, so a layout missing any listed
 * id fails at bind time rather than later. unbind clears the same fields and the listener, and may
 * run only once.
 */
package app.start.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyvoto.doctor.common.widget.CustomTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.start.StartActivity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class StartActivityBinder<T extends StartActivity> implements Unbinder {

    public T target;
    /**
     * Holds the jump view separately so unbind can remove its listener after mTvJump is nulled.
     */
    public View jumpView;

    public StartActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.mImgCover = finder.findRequiredViewAsType(source, R.id.img, "field 'mImgCover'",
                SimpleDraweeView.class);
        // One lookup serves both the mTvJump field, through castView to CustomTextView, and the
        // click listener below.
        View view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvJump' and method 'onViewClicked'");
        target.mTvJump = finder.castView(view, R.id.tv_count, "field 'mTvJump'", CustomTextView.class);
        jumpView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself,
        // so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked();
            }
        });
        target.mLyServer = finder.findRequiredViewAsType(source, R.id.ly_txserver, "field 'mLyServer'",
                LinearLayout.class);
        target.mTvServer = finder.findRequiredViewAsType(source, R.id.txserver, "field 'mTvServer'", TextView.class);
        target.mTvServer0 = finder.findRequiredViewAsType(source, R.id.txserver0, "field 'mTvServer0'",
                TextView.class);
        target.mTvServer1 = finder.findRequiredViewAsType(source, R.id.txserver1, "field 'mTvServer1'",
                TextView.class);
        target.mTvServer2 = finder.findRequiredViewAsType(source, R.id.txserver2, "field 'mTvServer2'",
                TextView.class);
        target.mTvDownLoad = finder.findRequiredViewAsType(source, R.id.txdownload, "field 'mTvDownLoad'",
                TextView.class);
        target.mVersionTime = finder.findRequiredViewAsType(source, R.id.version_time, "field 'mVersionTime'",
                TextView.class);
        target.mIp = finder.findRequiredViewAsType(source, R.id.txip, "field 'mIp'", TextView.class);
        target.mPb = finder.findRequiredViewAsType(source, R.id.txpb, "field 'mPb'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target marks an earlier unbind; calling again throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mImgCover = null;
        target.mTvJump = null;
        target.mLyServer = null;
        target.mTvServer = null;
        target.mTvServer0 = null;
        target.mTvServer1 = null;
        target.mTvServer2 = null;
        target.mTvDownLoad = null;
        target.mVersionTime = null;
        target.mIp = null;
        target.mPb = null;

        // Removing the listener releases its captured reference to target.
        jumpView.setOnClickListener(null);
        jumpView = null;

        this.target = null;
    }
}
