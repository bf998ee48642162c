/*
 * Shows one message and lets the user delete it. start puts the MessageInfo into the Intent under
 * the key "messageInfo", and initData reads it back as a Serializable and fills the title, time
 * and content views. Delete shows a loading state and calls removeMessage. On success it shows a
 * toast and finishes, returning to the list, which reloads on resume. On failure it shows the
 * server's error text and stays open.
 */
package com.alvirex.passeger.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.blankj.utilcode.utils.TimeUtils;
import com.alvirex.model.message.MessageInfo;
import com.alvirex.passeger.R;

import app.net.http.TypedCallback;
import app.api.MessageApi;

public class MessageDetailActivity extends BaseActivity {


    @BindView(R.id.msg_tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_time)
    public TextView mTvTime;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.tv_delete)
    public TextView mTvDelete;
    public MessageApi messageApi = new MessageApi();

    public MessageInfo messageInfo;

    /**
     * The extra key must match the one initData reads. The object travels as a Serializable extra,
     * not by reference, so changes made here do not reach the list's copy.
     */
    public static void start(Context context, MessageInfo messageInfo) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("messageInfo", messageInfo);
        context.startActivity(intent);
    }

    private void showMessage() {
        // With no extra, the views keep whatever text the layout gives them.
        if (messageInfo != null) {
            mTvContent.setText(messageInfo.getContent());
            mTvTitle.setText(messageInfo.getTitle());
            // pushAt is read as epoch milliseconds and shown as year-month-day and 24-hour
            // hour:minute.
            mTvTime.setText(TimeUtils.millis2String(messageInfo.getPushAt(), "yyyy-MM-dd HH:mm"));
        }
    }

    @Override
    public void initData() {
        setMainTitle("消息详情");
        // The cast needs the extra written by start. Any other launcher that omits it leaves
        // messageInfo null.
        messageInfo = (MessageInfo) getIntent().getSerializableExtra("messageInfo");
        showMessage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_message_detail);

    }

    @OnClick(R.id.tv_delete)
    public void onViewClicked() {
        showLoading();
        messageApi.removeMessage(messageInfo.getId(), new TypedCallback<String>() {
            @Override
            public void onSuccess(String data, String rawData, String msg) {
                // Loading is hidden on both paths so the indicator never stays up after the
                // request ends.
                hideLoading();
                showToast("删除成功");
                // The list screen reloads when it resumes, so the removed message disappears
                // there.
                finish();
            }

            @Override
            public void onError(int errorCode, String rawData, String errorMsg) {
                hideLoading();
                showToast(errorMsg);
            }
        });
    }

}
