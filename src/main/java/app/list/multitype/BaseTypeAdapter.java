/*
 * Base for adapters whose rows are BaseItem objects. createHolder inflates the item's own layout,
 * attaches the item to the new view and wraps both in an ItemViewHolder. Binding and counting are
 * handed to the subclass through bindHolder and getDataCount.
 */
package app.list.multitype;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import f.b.a.a.c.item.BaseItem;
import f.b.a.a.c.item.ItemViewHolder;

public abstract class BaseTypeAdapter extends RecyclerView.Adapter {


    public abstract void registerType(String type, Class<BaseItem> clazz);

    public abstract void bindHolder(RecyclerView.ViewHolder holder, int position);

    public abstract int getDataCount();


    public RecyclerView.ViewHolder createHolder(ViewGroup parent, BaseItem item) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false; RecyclerView adds the row to the parent itself.
        View itemView = inflater.inflate(item.getLayoutId(), parent, false);
        item.attach(context, itemView);
        return new ItemViewHolder(context, itemView, item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }


}
