/*
 * Shows a bottom dialog with one or two scrolling wheels that both pick from the same string list,
 * and reports the chosen values. show builds the dialog, sets each wheel's value and index from
 * its starting position, and keeps them current through wheel change listeners. The OK button
 * passes the values to the listener's onConfirm and closes the dialog, and every dismissal calls
 * onDismiss. show reads the wheel count, so setWheelCount must be called before it. The text sizes
 * are read when the adapters are created.
 */
package app.binding;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvoto.doctor.common.widget.wheelview.WheelView;
import com.cyvoto.live.api.R;

import app.wheel.OnWheelChangedListener;
import app.wheel.adapter.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelPickerDialog {
    /**
     * Holds the dialog from the latest show call; the OK and cancel handlers dismiss it through
     * this field.
     */
    public Dialog dialog;
    public int selectedTextSize = 16;
    public int normalTextSize = 12;
    public WheelAdapter leftAdapter;
    public WheelAdapter rightAdapter;
    /**
     * The current picks: show and the wheel listeners write them, and the OK handler reads them.
     */
    public String leftValue;
    public int leftIndex;
    public String rightValue;
    public int rightIndex;

    /**
     * Only the value 2 makes show reveal and fill the right wheel; any other value leaves it
     * hidden.
     */
    public int wheelCount = 2;

    /**
     * Both wheels use the same list, each with its own start index. The context must be an
     * Activity, because getScreenWidth casts it when sizing the window.
     */
    public void show(Context context, int leftCurrentIndex, final int rightCurrentIndex, final List<String> list,
                     final OnPickListener listener) {
        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dlg_wheel, null);
        dialog.setContentView(contentView);

        TextView btnOk = contentView.findViewById(R.id.dlg_wheel_tv_ok);
        final WheelView leftWheel = contentView.findViewById(R.id.dlg_wheel);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });

        leftAdapter = new WheelAdapter(context, list, leftCurrentIndex);
        leftWheel.setVisibleItems(5);
        leftWheel.setViewAdapter(leftAdapter);
        leftWheel.setCurrentItem(leftCurrentIndex);
        // Cleared so that a null or empty list cannot carry over a pick from an earlier show call;
        // leftIndex is not cleared.
        leftValue = null;
        if (list != null && list.size() > 0) {
            // A start index at or past the end is clamped to the last item. With three items and a
            // start of 5, leftValue becomes the third item and leftIndex becomes 2.
            int index = leftCurrentIndex >= list.size() ? list.size() - 1 : leftCurrentIndex;
            leftValue = list.get(index);
            leftIndex = index;
        }

        leftWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Reads the wheel's current item rather than newValue and stores the adapter's
                // text, so a null list element arrives as the string "null".
                leftValue = (String) leftAdapter.getItemText(wheel.getCurrentItem());
                leftIndex = wheel.getCurrentItem();
            }
        });

        if (wheelCount == 2) {
            contentView.findViewById(R.id.dlg_wheel_tv_line).setVisibility(View.VISIBLE);
            final WheelView rightWheel = contentView.findViewById(R.id.dlg_wheel_right);
            rightWheel.setVisibility(View.VISIBLE);
            rightAdapter = new WheelAdapter(context, list, rightCurrentIndex);
            rightWheel.setVisibleItems(5);
            rightWheel.setViewAdapter(rightAdapter);
            rightWheel.setCurrentItem(rightCurrentIndex);
            // Unlike the left side, rightValue is not cleared first, so with an empty list it
            // keeps whatever an earlier show left there (null on a fresh instance).
            if (list != null && list.size() > 0) {
                int index = rightCurrentIndex >= list.size() ? list.size() - 1 : rightCurrentIndex;
                rightValue = list.get(index);
                rightIndex = index;
            }
            rightWheel.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    rightValue = (String) rightAdapter.getItemText(wheel.getCurrentItem());
                    rightIndex = wheel.getCurrentItem();
                }
            });
        }

        // onConfirm runs before dismiss, so for a single tap the listener sees onConfirm and then
        // onDismiss.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty or null list leftValue stays null, so OK just closes without
                // calling onConfirm.
                if (!TextUtils.isEmpty(leftValue)) {
                    if (listener != null) {
                        listener.onConfirm(leftValue, leftIndex, rightValue, rightIndex);
                    }
                }
                dialog.dismiss();
            }
        });

        View cancle = contentView.findViewById(R.id.dlg_wheel_tv_cancel);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The dialog takes the full screen width, sits at the bottom and uses the dialogAnim
        // window animation.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getScreenWidth(context);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogAnim);
        window.setAttributes(params);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void setWheelCount(int wheelCount) {
        this.wheelCount = wheelCount;
    }

    /**
     * An inner class, so it can read the outer selectedTextSize and normalTextSize when its
     * superclass is built. Changing those fields later does not change the sizes already passed to
     * an existing adapter.
     */
    public class WheelAdapter extends AbstractWheelAdapter {
        public List<String> list;

        public WheelAdapter(Context context, List<String> list, int currentIndex) {
            super(context, R.layout.wheekl_item, 0, currentIndex, selectedTextSize, normalTextSize);
            this.list = list;
            setItemTextResource(R.id.reply_dialog_item_tv_content);
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        public CharSequence getItemText(int index) {
            // Concatenating with "" turns any element, including null, into a string.
            return "" + list.get(index);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }
    }

    /**
     * The context must be an Activity, otherwise the cast throws ClassCastException. The size
     * returned is the default display's height in pixels.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * onConfirm fires only from OK with a non-empty left value. onDismiss fires on every
     * dismissal, whether it comes from OK, cancel or a touch outside.
     */
    public interface OnPickListener {
        /**
         * @param leftValue  左边选中内容
         * @param leftIndex  左边选中索引
         * @param rightValue 右边选中内容
         * @param rightIndex 右边选中索引
         */
        void onConfirm(String leftValue, int leftIndex, String rightValue, int rightIndex);

        void onDismiss();
    }

    /**
     * Sets selectedTextSize on each item view whose text equals selectedItem and normalTextSize on
     * the rest. With items "A" and "B" and selectedItem "B", by default B gets 16 and A gets 12.
     * Every item view must be a TextView, and selectedItem must not be null.
     */
    public void updateTextSizes(String selectedItem, WheelAdapter adapter) {
        ArrayList<View> arrayList = adapter.getItemViews();
        final int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TextView text = (TextView) arrayList.get(i);
            if (selectedItem.equals(text.getText().toString())) {
                text.setTextSize(selectedTextSize);
            } else {
                text.setTextSize(normalTextSize);
            }
        }
    }
}
