package app.picker.ui;

import app.picker.model.ImageItem;

import java.util.List;

/**
 * Implements six of PickerListener's nine methods, five as no-ops and canSelectMore as false, so
 * nothing more can be selected unless overridden; onItemsAdded, onItemsReplaced and
 * onSelectionChanged stay abstract.
 */
public abstract class PickerListenerAdapter implements PickerListener {
    @Override
    public void onItemInserted(List<ImageItem> items, int pos) {

    }

    @Override
    public void onItemAdded(ImageItem item) {
    }

    @Override
    public boolean canSelectMore() {
        return false;
    }

    @Override
    public void onItemRemoved(ImageItem item) {
    }

    @Override
    public void onItemsRemoved(List<ImageItem> items) {
    }

    @Override
    public void onItemClick(ImageItem item) {
        
    }
}
