package app.common.core.ui.list.callback;

import android.view.View;

/**
 * Receives clicks on list rows and on views inside a row.
 */
public interface ItemCallback<T> {

    void onItemClick(View view, T item, int position);

    void onItemLongClick(View view, T item, int position);

    void onItemChildClick(int childId, View childView, T item, int position);
}
