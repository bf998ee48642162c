/*
 * Shows the user's submitted feedback and any replies in a vertical list. initData links a
 * FeebBackAdapter to the replies field, then calls loadReplies. loadReplies replaces the list
 * contents in place from the server response and notifies the adapter. Because the adapter holds
 * this same list instance, it must be cleared and refilled, not reassigned.
 */
package com.alvirex.passeger.ui.me.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.alvirex.model.ListResponse;
import com.alvirex.model.ReplyInfo;
import com.alvirex.passeger.R;

import app.net.http.TypedCallback;
import app.api.UserApi;

import java.util.ArrayList;
import java.util.List;

public class FeedBackDetailActivity extends BaseActivity {

    @BindView(R.id.common_recyclerview)
    public RecyclerView mRecyclerview;
    public UserApi userApi = new UserApi();
    /**
     * Created when the field is set up so it exists before the adapter wraps it; after that it is
     * only changed in place.
     */
    public List<ReplyInfo> replies = new ArrayList<>();
    public FeebBackAdapter adapter;

    public static void start(Context context) {
        Intent starter = new Intent(context, FeedBackDetailActivity.class);
        context.startActivity(starter);
    }

    /**
     * 加载反馈列表
     */
    private void loadReplies() {
        userApi.loadSuggestions(new TypedCallback<ListResponse<ReplyInfo>>() {
            @Override
            public void onSuccess(ListResponse<ReplyInfo> data, String target, String message) {
                // Clearing and then adding keeps the adapter's reference valid; a new list object
                // would leave the adapter showing the old one.
                replies.clear();
                replies.addAll(data.getContent());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorType, String target, String message) {
                // On failure the rows already shown stay as they are, and only a toast appears.
                showToast(message);
            }
        });
    }

    @Override
    public void initData() {
        setMainTitle("我的反馈");
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FeebBackAdapter(replies);
        mRecyclerview.setAdapter(adapter);
        // Runs after the adapter is created and attached, because onSuccess calls
        // adapter.notifyDataSetChanged().
        loadReplies();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.common_recyclerview);
    }
}
