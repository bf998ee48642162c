/*
 * Reports clicks and long clicks on an item's view at a position.
 */
package app.ui.adapter;

import android.view.View;

public interface ViewItemListener<T> {
    void onItemClick(View view, T item, int position);

    void onItemLongClick(View view, T item, int position);
}
