/*
 * Lists the user's call-car orders page by page: getDataSource supplies OrderLoader to render each
 * row, loadPage fetches one page and reports it to stateManager, and onItemClick opens
 * OrderDetailActivity for the tapped order's id.
 */
package com.alvirex.passeger.ui.call.order.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyvoto.doctor.common.component.activity.SBActivity;
import com.alvirex.model.ListResponse;
import com.alvirex.model.order.OrderInfo;
import com.alvirex.passeger.ui.call.order.detail.OrderDetailActivity;

import app.api.OrderApi;
import app.net.http.TypedCallback;
import lib.base.android.app.list.loader.DataLoader;

public class OrderListActivity extends SBActivity<OrderInfo> {
    public OrderApi requester=new OrderApi();


    @Override
    public void setupViews() {
        setMainTitle("叫车记录");
    }

    @Override
    public DataLoader getDataSource() {
        return new OrderLoader();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, OrderListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void loadPage(final int page) {
        requester.loadUserOrders(page,new TypedCallback<ListResponse<OrderInfo>>() {
            @Override
            public void onSuccess(ListResponse<OrderInfo> data, String rawData, String msg) {
                // The items go to stateManager with a has-more flag that is the inverse of isLast,
                // so a response marked last reports no further pages.
                stateManager.onDataLoaded(page, data.getContent(), !data.isLast());
            }

            @Override
            public void onError(int code, String rawData, String msg) {
                // Failure passes the message to stateManager rather than showing it here.
                stateManager.onLoadFailed(msg);
            }
        });
    }

    @Override
    public void onItemClick(View v, final OrderInfo data, int position) {
        super.onItemClick(v, data, position);
        // Opens the detail screen keyed by the order id, which OrderDetailActivity reads back from
        // its intent extra.
        OrderDetailActivity.start(context, data.getId());
    }
}
