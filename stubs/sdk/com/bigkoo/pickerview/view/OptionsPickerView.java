/*
 * Stand-in for Android-PickerView's com.bigkoo.pickerview.view.OptionsPickerView (the library is
 * not served by any registry): a one-column option list in a dialog. Only the members the app
 * calls.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker column;
    private List<T> items = new ArrayList<>();

    public OptionsPickerView(PickerOptions options) {
        super(options);
        column = addColumn();
        column.setWrapSelectorWheel(false);
    }

    /**
     * Fills the column with the items' texts; the first item is selected unless setSelectOptions
     * picked another one before.
     */
    public void setPicker(List<T> options) {
        items = new ArrayList<>(options);
        column.setDisplayedValues(null);
        if (items.isEmpty()) {
            column.setVisibility(View.GONE);
            return;
        }
        column.setVisibility(View.VISIBLE);
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        column.setMinValue(0);
        column.setMaxValue(texts.length - 1);
        column.setDisplayedValues(texts);
        setSelectOptions(mPickerOptions.selectOption);
    }

    /**
     * Selects the item at index, kept within the list.
     */
    public void setSelectOptions(int index) {
        mPickerOptions.selectOption = index;
        if (!items.isEmpty()) {
            column.setValue(Math.max(0, Math.min(items.size() - 1, index)));
        }
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.optionsSelectListener != null && !items.isEmpty()) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(column.getValue(), 0, 0, clickView);
        }
    }
}
