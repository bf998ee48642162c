/*
 * Stacks a borderless, top-aligned EditText of at least four lines over a small grey right-aligned
 * counter. A TextWatcher refreshes the counter after every change as current length slash
 * textLimit. setTextLimit both installs a LengthFilter and redraws the counter, so the cap and the
 * shown limit stay in step.
 */
package com.cyvoto.doctor.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A multi-line text field with a counter below it ("12/100"). setTextLimit caps the number of
 * characters that can be typed.
 */
public class CountEditText extends LinearLayout {

    public AppCompatEditText editText;
    public TextView countView;
    public int textLimit = 100;

    public CountEditText(Context context) {
        this(context, null);
    }

    public CountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new AppCompatEditText(context);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setMinLines(4);
        editText.setBackground(null);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        countView = new TextView(context);
        countView.setGravity(Gravity.END);
        countView.setTextColor(Color.parseColor("#999999"));
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(countView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        });
        // Applying the default limit here installs the filter and shows 0/100 before anything is
        // typed.
        setTextLimit(textLimit);
    }

    /**
     * Text beyond the limit is not accepted.
     */
    public void setTextLimit(int limit) {
        this.textLimit = limit;
        // Replaces any filters already on the field. With limit 100, pasting 30 characters into a
        // field holding 80 keeps only the first 20 pasted.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
        updateCount();
    }

    /**
     * Returns the inner field's live Editable, so edits made through it also update the counter.
     */
    public Editable getText() {
        return editText.getText();
    }

    private void updateCount() {
        // editText.length() counts characters, the same unit the LengthFilter limits, so the two
        // numbers compare directly.
        countView.setText(editText.length() + "/" + textLimit);
    }
}
