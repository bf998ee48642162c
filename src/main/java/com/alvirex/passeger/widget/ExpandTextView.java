/*
 * A vertical layout that shows a block of text clipped to maxLines lines, with a toggle label
 * under it that appears only when the text needs more lines than that. setText registers a
 * one-shot pre-draw check, which picks the clipped or unclipped state from the expanded flag.
 * Clicks on the toggle read its current label to decide which state to switch to, update the flag
 * and then notify the optional listener. The two attribute constructors read maxLines before
 * initView applies it as the initial clip.
 */
package com.alvirex.passeger.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvirex.passeger.R;

import app.live.util.ViewUtils;

public class ExpandTextView extends LinearLayout {

    public static final int DEFAULT_MAX_LINES = 3;
    public TextView expandView;
    public TextView contentView;
    /**
     * Overwritten by readAttributes before initView runs, so the first clip already uses the
     * attribute value.
     */
    public int maxLines = DEFAULT_MAX_LINES;
    /**
     * Only applied by the pre-draw check in setText or by a toggle click; setting it alone changes
     * nothing on screen.
     */
    public boolean expanded;
    public ExpandStatusListener statusListener;

    public interface ExpandStatusListener{
        void onExpandStatusChanged(boolean expanded);
    }

    /**
     * No attributes are read here, so maxLines keeps DEFAULT_MAX_LINES.
     */
    public ExpandTextView(Context context) {
        super(context);
        initView();
    }

    public void setExpand(boolean isExpand){
        expanded = isExpand;
    }

    public void setExpandStatusListener(ExpandStatusListener listener){
        this.statusListener = listener;
    }

    public void setText(CharSequence content){
        // Once laid out, decide whether the expand/collapse toggle is needed
        contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Unregisters itself so the check runs once per setText call; each call adds a
                // fresh listener.
                contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                // Strictly greater: with maxLines 3, a five-line text shows the toggle, but a
                // three-line text hides it.
                if (contentView.getLineCount() > maxLines) {
                    if (expanded) {
                        contentView.setMaxLines(Integer.MAX_VALUE);
                        ViewUtils.setMarginsDpAlt(expandView, 0, 0, 0, 0);
                        expandView.setText("收起");
                    } else {
                        contentView.setMaxLines(maxLines);
                        expandView.setText("展开查看更多");
                        // The collapsed state pulls the toggle up with a negative top margin; the
                        // expanded branch resets it to zero.
                        ViewUtils.setMarginsDpAlt(expandView, 0, -10, 0, 0);
                    }
                    expandView.setVisibility(View.VISIBLE);
                } else {
                    expandView.setVisibility(View.GONE);
                }
                // Returning true lets this frame draw.
                return true;
            }
        });
        // The text is set after the listener is registered, so the check runs on the layout of the
        // new text.
        contentView.setText(content);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ExpandTextView, 0, 0);
        try {
            // Index 0 is the first ExpandTextView styleable attribute; recycle in finally releases
            // the array even if reading throws.
            this.maxLines = typedArray.getInt(0, DEFAULT_MAX_LINES);
        } finally {
            typedArray.recycle();
        }
    }

    private void initView() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_magic_text, this);
        contentView = findViewById(R.id.contentText);
        // A zero or negative attribute value skips the initial clip.
        if (maxLines > 0) {
            contentView.setMaxLines(maxLines);
        }
        expandView = findViewById(R.id.textPlus);
        expandView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The label text is the only state this handler checks, so it must match the
                // literal set in setText and below exactly.
                String midText = expandView.getText().toString().trim();
                if ("展开查看更多".equals(midText)) {
                    contentView.setMaxLines(Integer.MAX_VALUE);
                    expandView.setText("收起");
                    ViewUtils.setMarginsDpAlt(expandView, 0, 0, 0, 0);
                    setExpand(true);
                } else {
                    contentView.setMaxLines(maxLines);
                    expandView.setText("展开查看更多");
                    ViewUtils.setMarginsDpAlt(expandView, 0, -10, 0, 0);
                    setExpand(false);
                }
                // Runs after setExpand, so the listener receives the new state.
                if(statusListener != null)
                    statusListener.onExpandStatusChanged(isExpand());
            }
        });
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initView, which uses maxLines.
        readAttributes(attrs);
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        initView();
    }

    public boolean isExpand(){
        return expanded;
    }
}
