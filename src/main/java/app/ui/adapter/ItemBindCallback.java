/*
 * Called to fill a view holder with an item, its position and id.
 */
package app.ui.adapter;

public interface ItemBindCallback<VH, T> {
    void onBind(VH viewHolder, T item, int position, long id);
}
