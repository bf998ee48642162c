package app.picker.ui;

import app.picker.model.PickerItem;

import java.util.List;

/**
 * Empty defaults for PickerListener. canSelectMore defaults to false, so selection stays blocked
 * unless a subclass overrides it.
 */
public abstract class PickerListenerAdapter implements PickerListener {
    @Override
    public void onItemInserted(List<PickerItem> items, int pos) {

    }

    @Override
    public void onItemAdded(PickerItem item) {
    }

    @Override
    public boolean canSelectMore() {
        return false;
    }

    @Override
    public void onItemRemoved(PickerItem item) {
    }

    @Override
    public void onItemsRemoved(List<PickerItem> items) {
    }

    @Override
    public void onItemClick(PickerItem item) {
        
    }
}
