/*
 * Notifies that the item at a position has changed, passing the item.
 */
package app.ui.adapter;

public interface PositionCallback<T> {

    void onItemChanged(int position, T item);
}
