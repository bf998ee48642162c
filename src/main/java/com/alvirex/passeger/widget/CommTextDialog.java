/*
 * A dialog anchored to the bottom of the screen that lists strings in a vertical RecyclerView and
 * reports which one is tapped. The constructor inflates the layout, binds the views, sets the
 * layout manager and stretches the window to the screen width. Callers then call setItems and
 * setListener, followed by showList. showList builds a fresh adapter that reads the dialog's
 * shared items list and shows the dialog. A tap dismisses the dialog and then passes the text and
 * its position to the listener, while the close and OK buttons only dismiss it.
 */
package com.alvirex.passeger.widget;

import android.support.annotation.NonNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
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
import app.ui.adapter.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CommTextDialog extends Dialog {
    @BindView(R.id.dialog_tv_title)
    public TextView mTvTitle;
    @BindView(R.id.dialog_recyclerview)
    public RecyclerView mRecyclerview;
    @BindView(R.id.dialog_tv_close)
    public TextView mTvClose;
    @BindView(R.id.dialog_tv_ok)
    public TextView mTvOk;
    public Context context;
    public View contentView;
    public TextSelectListener listener;
    public List<String> items = new ArrayList<>();


    public CommTextDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
        initView();
    }


    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_comm_text, null);
        // Binding has to come before initRecyclerView, because mRecyclerview and the other fields
        // stay null until ButterKnife fills them.
        ButterKnife.bind(this, contentView);
        // 初始化RecyclerView
        initRecyclerView();

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.color.white);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The cast means the dialog must be built with an Activity context, and any other Context
        // type throws ClassCastException here.
        lp.width = ScreenUtils.getScreenWidth((Activity) context);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialogAnim);
        this.setContentView(contentView);

    }


    @OnClick({R.id.dialog_tv_close, R.id.dialog_tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_tv_close:
                this.dismiss();
                break;
            // OK reports nothing to the listener; only a row tap delivers a selection.
            case R.id.dialog_tv_ok:
                this.dismiss();
                break;
        }
    }


    public void setListener(CommTextDialog.TextSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The list is read from items when rows bind, so setItems must be called before this, or the
     * default empty list gives zero rows.
     */
    public void showList() {
        TextAdapter textAdapter = new TextAdapter();
        mRecyclerview.setAdapter(textAdapter);
        textAdapter.setItemClickListener(new ItemClickListener<String>() {
            @Override
            public void onItemClick(View v, String data, int position) {
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closing.
                CommTextDialog.this.dismiss();
                if (listener != null) {
                    listener.onTextSelected(data, position);
                }
            }
        });
        show();
    }

    /**
     * 初始化RecyclerView
     */
    public void initRecyclerView() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
    }

    public void setTitleText(String text) {
        mTvTitle.setText(text);
    }


    public class TextAdapter extends RecyclerView.Adapter<TextAdapter.MonthViewHolder> {
        public ItemClickListener<String> itemClickListener;

        public void setItemClickListener(ItemClickListener<String> itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @NonNull
        @Override
        public MonthViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_text, viewGroup, false);
            return new MonthViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull MonthViewHolder holder, int position) {
            // items is the enclosing dialog's field, so the adapter always reflects whichever list
            // setItems last stored.
            String text = items.get(position);
            holder.mTvName.setText(text);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // text and position are captured when the row binds; if the list changes
                        // without a rebind, the reported values are the old ones.
                        itemClickListener.onItemClick(v, text, position);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class MonthViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_tv_name)
            public TextView mTvName;


            public MonthViewHolder(@NonNull View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }
    }

    public interface TextSelectListener {
        void onTextSelected(String name, int position);
    }

    /**
     * The list reference is kept as given, not copied, so the caller's later edits show up once
     * the rows rebind.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }
}
