/*
 * RecyclerView holder that injects the item's annotated views through ButterKnife and then runs
 * its bind, so initViews can already use those views.
 */
package f.b.a.a.c.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class ItemViewHolder extends RecyclerView.ViewHolder {

  public BaseItem item;

  public ItemViewHolder(Context context, View itemView, BaseItem item) {
    super(itemView);
    this.item = item;
    ButterKnife.bind(this.item, itemView);
    this.item.bind(context, itemView);
  }

  public BaseItem getItem() {
    return item;
  }
}
