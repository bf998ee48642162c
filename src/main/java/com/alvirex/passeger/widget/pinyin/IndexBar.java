/*
 * Divides its padded height into equal cells, one per entry of indexes, and draws each letter
 * centred in its cell. Touch handling and drawing share touchedIndex: onTouchEvent maps the
 * finger's y to a cell through indexAt, notifies the listener and redraws. onDraw then paints that
 * cell's letter black and the rest grey, and release resets touchedIndex to -1 so no letter is
 * highlighted.
 */
package com.alvirex.passeger.widget.pinyin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 侧边字母索引栏: draws the index letters top to bottom and reports the letter under the finger
 * while it is pressed or dragged, then the release.
 */
public class IndexBar extends View {

    public static final String[] DEFAULT_INDEX = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnIndexTouchListener {
        /**
         * The finger is on this letter (called again each time it moves to another one).
         */
        void onIndexTouched(int index, String letter);

        /**
         * The finger left the bar.
         */
        void onTouchReleased();
    }

    public String[] indexes = DEFAULT_INDEX;
    public int touchedIndex = -1;
    public OnIndexTouchListener listener;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    public void setOnIndexTouchListener(OnIndexTouchListener listener) {
        this.listener = listener;
    }

    /**
     * Index of the letter at y (view coordinates), clamped to the bar.
     */
    public int indexAt(float y) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0 || indexes.length == 0) {
            return -1;
        }
        // Scales the offset inside the padding by letters per pixel: with a 540 px inner height
        // and 27 letters, y 45 below the top padding gives 45 * 27 / 540 = 2.25, truncated to 2,
        // which is "B". Touches above or below the bar are clamped to the first or last letter.
        int index = (int) ((y - getPaddingTop()) * indexes.length / height);
        return Math.max(0, Math.min(indexes.length - 1, index));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = indexAt(event.getY());
                // The listener fires only when the finger reaches a different cell, so moving
                // within one letter does not repeat the callback; the -1 returned by a bar with no
                // height is ignored.
                if (index >= 0 && index != touchedIndex) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.onIndexTouched(index, indexes[index]);
                    }
                    invalidate();
                }
                // Consuming ACTION_DOWN is what makes the view receive the following MOVE and UP
                // events.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                if (listener != null) {
                    listener.onTouchReleased();
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (indexes.length == 0 || height <= 0) {
            return;
        }
        float cellHeight = height * 1f / indexes.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < indexes.length; i++) {
            paint.setColor(i == touchedIndex ? Color.BLACK : Color.GRAY);
            // Baseline for vertical centring: ascent is negative and descent positive, so
            // subtracting their half-sum puts the text's midpoint on the cell's midpoint.
            float y = getPaddingTop() + cellHeight * i + cellHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(indexes[i], x, y, paint);
        }
    }
}
