/*
 * Collects a feedback text and an optional contact, then submits them through
 * UserApi.createSuggestion. A second button opens the list of past feedback and its replies.
 * submitFeedback shows a loading state that each callback clears, and it closes the screen only
 * when the submission succeeds.
 */
package com.alvirex.passeger.ui.me.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.widget.CountEditText;
import com.alvirex.passeger.R;

import app.net.http.TypedCallback;
import app.api.UserApi;

/**
 * 用户反馈
 */
public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.feedback_ed_content)
    public CountEditText mEdContent;
    @BindView(R.id.feedback_ed_contact)
    public EditText mEdConTact;
    @BindView(R.id.tv_commit)
    public TextView mTvCommit;
    public UserApi userApi;

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        setMainTitle("用户反馈");
        userApi = new UserApi();
        // Caps the content field with a limit of 100 through CountEditText; how the limit is
        // enforced belongs to that widget.
        mEdContent.setTextLimit(100);
        mTvCommit.setText("提交");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_feed_back);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_commit, R.id.tv_feadback_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                String content = mEdContent.getText().toString();
                // The text is trimmed only for this check, so content of whitespace alone is
                // rejected, but the untrimmed text is what gets submitted.
                if (TextUtils.isEmpty(content.trim())) {
                    showToast("请输入反馈意见");
                    return;
                }
                // The contact is not checked; an empty string is sent as it is.
                String contact = mEdConTact.getText().toString();
                submitFeedback(content, contact);
                break;
            case R.id.tv_feadback_detail:
                FeedBackDetailActivity.start(context);
                break;
            default:
                break;
        }
    }

    /**
     * 提交反馈
     */
    private void submitFeedback(String content, String contact) {
        // Loading is cleared in both callbacks. On error the server message is shown and the typed
        // input stays for another try.
        showLoading();
        userApi.createSuggestion(content, contact, new TypedCallback<String>() {
            @Override
            public void onSuccess(String data, String target, String message) {
                hideLoading();
                showToast("提交成功");
                finish();
            }

            @Override
            public void onError(int errorType, String target, String message) {
                hideLoading();
                showToast(message);
            }
        });
    }
}
