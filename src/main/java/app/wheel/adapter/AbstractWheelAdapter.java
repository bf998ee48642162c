/*
 * Supplies item views for a wheel: subclasses give the item count and the text for each index.
 * getItem() inflates a view or reuses one, fills in its text and sets the text size according to
 * whether the index equals currentIndex. Every text view it fills is remembered in itemViews, so
 * callers can restyle them later through getItemViews().
 */
package app.wheel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Text adapter for a WheelView. Each item is inflated from itemLayoutRes, its text goes into the
 * TextView itemTextResId (or the root when that is 0), and the item at currentIndex gets the
 * selected text size, the others the normal one.
 */
public abstract class AbstractWheelAdapter {

    public Context context;
    public LayoutInflater inflater;
    public int itemLayoutRes;
    public int itemTextResId;
    /**
     * Read only when an item is bound, so changing it does not restyle views that are already
     * shown.
     */
    public int currentIndex;
    public int selectedSize;
    public int normalSize;
    /**
     * Every item text view created so far.
     */
    public ArrayList<View> itemViews = new ArrayList<>();

    public AbstractWheelAdapter(Context context, int itemLayoutRes, int itemTextResId, int currentIndex,
                                int selectedTextSize, int normalTextSize) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemLayoutRes = itemLayoutRes;
        this.itemTextResId = itemTextResId;
        this.currentIndex = currentIndex;
        this.selectedSize = selectedTextSize;
        this.normalSize = normalTextSize;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    public void setItemTextResource(int itemTextResId) {
        this.itemTextResId = itemTextResId;
    }

    public View getItem(int index, View convertView, ViewGroup parent) {
        // An out-of-range index returns null instead of a view; for example, with 5 items,
        // getItem(5, ...) returns null.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = inflater.inflate(itemLayoutRes, parent, false);
        }
        TextView textView = getTextView(convertView);
        if (textView != null) {
            // The contains() check keeps a reused view from being listed twice, and it scans the
            // whole list on each bind.
            if (!itemViews.contains(textView)) {
                itemViews.add(textView);
            }
            CharSequence text = getItemText(index);
            textView.setText(text == null ? "" : text);
            textView.setTextSize(index == currentIndex ? selectedSize : normalSize);
        }
        return convertView;
    }

    public ArrayList<View> getItemViews() {
        return itemViews;
    }

    private TextView getTextView(View view) {
        // When itemTextResId is 0, the root itself must be a TextView. Otherwise the view is
        // looked up by id, and a missing or non-TextView match gives null, so getItem() leaves the
        // item's text unset.
        if (itemTextResId == 0 && view instanceof TextView) {
            return (TextView) view;
        }
        View text = itemTextResId != 0 ? view.findViewById(itemTextResId) : null;
        return text instanceof TextView ? (TextView) text : null;
    }
}
