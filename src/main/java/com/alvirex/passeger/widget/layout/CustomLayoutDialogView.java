/*
 * Shows a single-choice row on top of BaseCustomLayout. listData maps keys to display labels by
 * position. Tapping the content container opens an options picker over the labels. Picking an
 * entry shows its label, stores its key in the content view's tag for getTextContent, and keeps
 * its position in selectedIndex so the picker opens on it next time. setText takes a key.
 * setIsClick(false) turns off tapping and removes the arrow.
 */
package com.alvirex.passeger.widget.layout;

import android.support.annotation.Nullable;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import butterknife.OnClick;

import com.alvirex.passeger.R;

import app.live.util.ViewUtils;
import app.util.OptionParser;
import app.util.OrderedHashMap;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.List;

public class CustomLayoutDialogView extends BaseCustomLayout {

    public OrderedHashMap<String, String> listData;
    public OptionsPickerView picker;
    public int selectedIndex = 0;
    /**
     * When false, onViewClicked returns at once and no picker opens.
     */
    public boolean clickable = true;

    public void setIsClick(boolean isClick) {
        this.clickable = isClick;
        if (!isClick) {
            // Disabling removes the arrow, but passing true again does not put it back.
            ViewUtils.setCompoundDrawableIds(getContext(), mTvContent, 0, 0, 0, 0);
        }
    }

    public CustomLayoutDialogView(Context context) {
        super(context);
        // The options picker is built once here and reused, and showOptions loads its items before
        // each display.
        initPicker();
    }

    public CustomLayoutDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPicker();
    }

    @OnClick(R.id.common_ly_content)
    public void onViewClicked() {
        if (!clickable) {
            return;
        }
        // Without list data a tap does nothing.
        if (listData != null) {
            List<String> values = OptionParser.toValueList(listData);
            showOptions(values);
        }
    }

    /**
     * 设置下拉列表内容
     */
    public void setListCotent(OrderedHashMap<String, String> listData) {
        this.listData = listData;
    }

    /**
     * 设置下拉列表内容，并置上默认值为第一项
     */
    public void setListCotentDefault(OrderedHashMap<String, String> listData) {
        this.listData = listData;
        List<String> values = OptionParser.toValueList(this.listData);
        // An empty or null list leaves the current text, tag and index unchanged.
        if (values != null && values.size() > 0) {
            mTvContent.setText(values.get(0));
            selectedIndex = 0;
            // The tag holds the key, not the label, so getTextContent returns the key of the first
            // entry.
            mTvContent.setTag(this.listData.getKey(0));
        }
    }

    /**
     * 置上选中的值s 显示到content上
     */
    @Override
    public void setText(String s) {
        // s is a key, and it is ignored when there is no list data or it maps to an empty or
        // missing label.
        if (!TextUtils.isEmpty(s) && listData != null && !TextUtils.isEmpty(listData.get(s))) {
            mTvContent.setTextColor(getContext().getResources().getColor(R.color.common_font_dark_black));
            mTvContent.setText(listData.get(s));
            mTvContent.setTag(s);
            // Keeping the position lets showOptions open the picker on this entry.
            selectedIndex = listData.getIndex(s);
        }
    }


    public void showOptions(List<String> options) {
        if (options == null) {
            return;
        }
        picker.setPicker(options);
        // Preselects the stored position, so the picker opens on the current choice rather than
        // the first entry.
        picker.setSelectOptions(selectedIndex);
        picker.show();
    }

    private void initPicker() {
        picker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int pos1, int pos2, int pos3, View view) {
                // pos1 is the position in the only column; pos2 and pos3 are not used here.
                selectedIndex = pos1;
                String label = listData.get(listData.getKey(pos1));
                mTvContent.setText(label);
                if (listData != null) {
                    String selectedKey = listData.getKey(selectedIndex);
                    // Choosing the entry that is already tagged returns early and leaves the tag
                    // as it is.
                    if (selectedKey.equals(mTvContent.getTag())) {
                        return;
                    }
                    mTvContent.setTag(listData.getKey(selectedIndex));
                }
            }
        }).setContentTextSize(18)
                .setTextColorCenter(getResources().getColor(R.color.common_bg_blue))
                .setSelectOptions(selectedIndex)
                .isDialog(true)
                .setOutSideCancelable(false)
                .build();
    }
}
