/*
 * A bottom-anchored dialog, as wide as the screen, with a six-column grid of the month numbers 1
 * to 12 and close and OK buttons. The constructor does all setup: it inflates and binds the
 * layout, fills the grid, sets up the window and only then sets the content view. Binding must
 * come before setupRecyclerView, which uses the bound RecyclerView. Both buttons only dismiss, and
 * no chosen month is passed anywhere. The inner adapter reads the dialog's months list and always
 * highlights the seventh cell.
 */
package com.alvirex.passeger.widget;

import android.support.annotation.NonNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvirex.passeger.R;

import app.live.util.ScreenUtils;

import java.util.ArrayList;

public class SelectDateMonthDialog extends Dialog {
    public View contentView;
    public Context context;
    @BindView(R.id.dialog_tv_close)
    public TextView mTvClose;
    @BindView(R.id.dialog_tv_ok)
    public TextView mTvOk;
    @BindView(R.id.dialog_tv_title)
    public TextView mTvTitle;
    @BindView(R.id.dialog_tv_year)
    public TextView mTvYear;
    @BindView(R.id.dialog_recyclerview)
    public RecyclerView mRecyclerview;

    /**
     * Shared with MonthAdapter, which reads it for both count and labels; refilled with "1" to
     * "12" each time setupRecyclerView runs.
     */
    public ArrayList<String> months = new ArrayList<>();

    public SelectDateMonthDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
        initWindow();
    }

    private void initWindow() {
        // Inflated with no parent; setContentView attaches it at the end of this method.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_date_month, null);
        // Fills the @BindView fields from the inflated view, so they are usable before the view is
        // attached.
        ButterKnife.bind(this, contentView);

        setupRecyclerView();

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.color.white);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        // The cast requires the constructor's context to be an Activity; any other context throws
        // ClassCastException here.
        lp.width = ScreenUtils.getScreenWidth((Activity) context);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialogAnim);

        setContentView(contentView);
    }

    public void showDialog() {
        show();
    }

    @OnClick({R.id.dialog_tv_close, R.id.dialog_tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_tv_close:
                dismiss();
                break;
            // Does the same as close; no selection is read or returned.
            case R.id.dialog_tv_ok:
                dismiss();
                break;
        }
    }

    public void setupRecyclerView() {
        // Six columns lay out the twelve months as two rows of six.
        mRecyclerview.setLayoutManager(new GridLayoutManager(context, 6));
        months.clear();
        for (int i=0;i<12;i++) {
            months.add(String.valueOf(i + 1));
        }
        MonthAdapter adapter = new MonthAdapter();
        mRecyclerview.setAdapter(adapter);
    }


    public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.MonthViewHolder> {

        @NonNull
        @Override
        public MonthViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_month, parent, false);
            return new MonthViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(@NonNull MonthViewHolder holder, int position) {
            holder.mTvName.setText(months.get(position));
            // Position 6 is the seventh cell, labelled "7", and it is highlighted no matter which
            // month it is; every other cell gets gray text on a transparent background.
            if (position == 6) {
                holder.mTvName.setTextColor(getContext().getResources().getColor(R.color.white));
                holder.mTvName.setBackgroundResource(R.drawable.btn_round_blue_bg);
            } else {
                holder.mTvName.setTextColor(getContext().getResources().getColor(R.color.common_font_gray));
                holder.mTvName.setBackgroundColor(getContext().getResources().getColor(R.color.android_transparent));
            }
        }

        @Override
        public int getItemCount() {
            return months.size();
        }

        /**
         * A non-static inner class, so each holder is tied to its adapter and dialog.
         */
        public class MonthViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.item_month_tv_name)
            public TextView mTvName;

            public MonthViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
