/*
 * Wraps one inflated row view and caches child views by id. setText and setImageUrl find their
 * target through findView, which searches the view tree only the first time an id is requested.
 */
package app.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.live.util.ImageLoader;

import com.facebook.drawee.view.SimpleDraweeView;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    public View itemView;

    public SparseArray<View> views;

    public CommonViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        views = new SparseArray<>();

    }

    public static CommonViewHolder create(ViewGroup parent, int layoutRes) {
        // attachToRoot is false, so the parent only supplies layout params and RecyclerView adds
        // the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new CommonViewHolder(view);
    }

    public View getView() {
        return itemView;
    }

    public void setText(int viewId, String text) {
        TextView view = findView(viewId);
        view.setText(text);
    }

    /**
     * The return type is inferred from the caller's assignment and the cast is unchecked, so a
     * mismatched view type surfaces as a ClassCastException at the caller. A lookup that returns
     * null is stored as null and searched again on the next call.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = this.itemView.findViewById(viewId);
            views.put(viewId, view);
        }

        return (T) view;
    }

    public void setImageUrl(int viewId, String url) {
        SimpleDraweeView imageView = findView(viewId);

        ImageLoader.load(url, imageView);
    }

}
