/*
 * Shows the message center as a paged list, with rows bound by MessageLoader. Each page is fetched
 * from MessageApi, and the result or error goes to the inherited stateManager. Clicking a row
 * marks the message read, both on the server and in the local object, then opens
 * MessageDetailActivity and refreshes the rows. Every resume reloads the list, so it stays current
 * after returning from the detail screen.
 */
package com.alvirex.passeger.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyvoto.doctor.common.component.activity.SBActivity;
import com.alvirex.model.ListResponse;
import com.alvirex.model.message.MessageInfo;

import lib.base.android.app.list.loader.DataLoader;
import app.net.http.TypedCallback;
import app.api.MessageApi;

/**
 * 消息中心
 */

public class MessageActivity extends SBActivity<MessageInfo> {
    public MessageApi messageApi = new MessageApi();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on the first show and on each return, so a message deleted in the detail
        // screen drops out of the list.
        stateManager.reload();
    }

    @Override
    public void setupViews() {
        setMainTitle("消息中心");
    }

    @Override
    public DataLoader getDataSource() {
        return new MessageLoader();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    @Override
    public void onItemClick(View v, MessageInfo data, int position) {
        // The read call is made without a callback. Setting readStatus to 1 at once hides the
        // unread marker, which MessageLoader shows only for status 0, without waiting for the
        // server.
        messageApi.markRead(data.getId());
        data.setReadStatus(1);
        MessageDetailActivity.start(context,data);
        // The rows are rebound so the new read status takes effect.
        stateManager.notifyDataChanged();
    }

    @Override
    public void loadPage(int page) {
        messageApi.loadPage(page, new TypedCallback<ListResponse<MessageInfo>>() {
            @Override
            public void onSuccess(ListResponse<MessageInfo> data, String rawData, String msg) {
                // !isLast tells stateManager whether a later page can still be requested.
                stateManager.onDataLoaded(page, data.getContent(), !data.isLast());
            }

            @Override
            public void onError(int errorCode, String rawData, String errorMsg) {
                // The server's error text is handed to stateManager instead of any data.
                stateManager.onLoadFailed(errorMsg);
            }
        });
    }
}
