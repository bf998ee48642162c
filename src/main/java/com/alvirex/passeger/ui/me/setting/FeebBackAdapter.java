/*
 * Shows ReplyInfo feedback entries in a RecyclerView, one item_feedback_reply row each. Each row
 * shows the question text with its creation time, and an answer block appears only when the entry
 * has a reply. The adapter keeps the list it is given, so the owning screen changes that same list
 * and calls notifyDataSetChanged to refresh.
 */
package com.alvirex.passeger.ui.me.setting;

import android.support.annotation.NonNull;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.TimeUtils;
import com.alvirex.model.ReplyInfo;
import com.alvirex.passeger.R;

import java.util.List;

public class FeebBackAdapter extends RecyclerView.Adapter<FeebBackAdapter.FeebBackViewHolder> {
    /**
     * Shared with the caller, not copied; getItemCount and onBindViewHolder read it live, so
     * changes show up only after the caller notifies the adapter.
     */
    public List<ReplyInfo> replies;

    public FeebBackAdapter(List<ReplyInfo> replies) {
        this.replies = replies;
    }

    public class FeebBackViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ly_content)
        public LinearLayout lyContent;
        @BindView(R.id.tv_anwser)
        public TextView tvAnwser;
        @BindView(R.id.tv_anwser_time)
        public TextView tvAnwserTime;
        @BindView(R.id.tv_question)
        public TextView tvQuestion;
        @BindView(R.id.tv_question_time)
        public TextView tvQuestionTime;

        public FeebBackViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binds the @BindView fields to this row's view, so each holder holds its own widgets.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FeebBackViewHolder holder, int position) {
        ReplyInfo replyInfo = replies.get(position);
        holder.tvQuestion.setText(replyInfo.getContent());
        // createAt is treated as epoch milliseconds and formatted with TimeUtils' default pattern.
        holder.tvQuestionTime.setText(TimeUtils.millis2String(replyInfo.getCreateAt()));
        // Reset to GONE on every bind because holders are recycled. Without this, a row that once
        // showed an answer would keep it visible for an entry that has no reply.
        holder.lyContent.setVisibility(View.GONE);
        // A null or empty reply leaves the answer block hidden; only a non-empty reply fills and
        // shows it.
        if (!TextUtils.isEmpty(replyInfo.getReply())){
            holder.tvAnwser.setText(replyInfo.getReply());
            holder.tvAnwserTime.setText(TimeUtils.millis2String(replyInfo.getReplyAt()));
            holder.lyContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @NonNull
    public FeebBackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_reply, parent, false);
        return new FeebBackViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return replies.size();
    }
}
