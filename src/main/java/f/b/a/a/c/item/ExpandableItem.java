/*
 * Collapsible item whose title click shows or hides the content view and swaps the title's arrow
 * icon. Its nested refresh list is placed in that same content view.
 */
package f.b.a.a.c.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyvoto.doctor.common.R;

import app.live.util.ViewUtils;

public abstract class ExpandableItem extends NestedRefreshItem {

  public TextView titleView;
  public View contentView;
  public int expandState;

  @Override public int getLayoutId() {
    return R.layout.invoice_input_detail;
  }

  @Override public void initViews(final Context context, View root) {
    super.initViews(context, root);
    titleView = ((TextView) root.findViewById(R.id.item_title));
    contentView = root.findViewById(R.id.content_view);
    titleView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        toggle();
      }
    });
  }

  /**
   * Points NestedRefreshItem.attach at content_view, so the nested list collapses together with
   * it.
   */
  @Override public int getContentViewId() {
    return R.id.content_view;
  }

  public void toggle() {
    // Any state other than GONE, including INVISIBLE, counts as shown and collapses to GONE.
    if (contentView.getVisibility() == View.GONE) {
      contentView.setVisibility(View.VISIBLE);
      ViewUtils.setRightDrawable(context, titleView, R.mipmap.icon_up);
    } else {
      contentView.setVisibility(View.GONE);
      ViewUtils.setRightDrawable(context, titleView, R.mipmap.icon_down);
    }
  }

  /**
   * Only shows the content; the title arrow keeps whatever icon it had.
   */
  public void expand() {
    contentView.setVisibility(View.VISIBLE);
  }
}
