/*
 * Callbacks a picker uses to ask whether more images may be selected and to report insertions,
 * additions, removals, replacement, selection changes and clicks of ImageItems.
 */
package app.picker.ui;

import app.picker.model.ImageItem;

import java.util.List;

public interface PickerListener {

    boolean canSelectMore();

    void onItemInserted(List<ImageItem> items, int pos);

    void onItemAdded(ImageItem item);

    void onItemRemoved(ImageItem item);

    void onItemsRemoved(List<ImageItem> items);

    void onItemsAdded(List<ImageItem> items);

    void onItemsReplaced(List<ImageItem> items);

    void onSelectionChanged(List<ImageItem> items);

    void onItemClick(ImageItem item);

}
