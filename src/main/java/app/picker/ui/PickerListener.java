package app.picker.ui;

import app.picker.model.PickerItem;

import java.util.List;

/**
 * Receives picker changes: single and batch adds, removals, replacements, and inserts at a
 * position.
 */
public interface PickerListener {

    boolean canSelectMore();

    void onItemInserted(List<PickerItem> items, int pos);

    void onItemAdded(PickerItem item);

    void onItemRemoved(PickerItem item);

    void onItemsRemoved(List<PickerItem> items);

    void onItemsAdded(List<PickerItem> items);

    void onItemsReplaced(List<PickerItem> items);

    void onSelectionChanged(List<PickerItem> uris);

    void onItemClick(PickerItem item);

}
