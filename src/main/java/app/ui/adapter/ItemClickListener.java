/*
 * Reports a click on the view showing an item at a position.
 */
package app.ui.adapter;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(View view, T item, int position);
}
