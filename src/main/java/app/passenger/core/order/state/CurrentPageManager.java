/*
 * Keeps the passenger's current order and its status, and opens the screen that matches that
 * status. showOrderPage is the entry point: on a refresh where the matching page is already open,
 * it only swaps in the new order; otherwise it posts OrderFinishEvent so earlier trip pages close,
 * and then opens the page for the new status. The page fields are set and cleared by the pages
 * themselves, and isPageShown reads them to decide the refresh case. One shared object is created
 * on the first getInstance call.
 */
package app.passenger.core.order.state;

import android.app.Activity;
import android.content.Context;

import com.alvirex.model.order.OrderInfo;
import com.alvirex.passeger.ui.call.CallTaxiActivity;
import com.alvirex.passeger.ui.call.order.OrderFinishActivity;
import com.alvirex.passeger.ui.call.order.OrderInActivity;
import com.alvirex.passeger.ui.call.wait.TaxiWaitActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 当前订单及其页面：按订单状态打开对应页面（等待接单 CallTaxiActivity，已接单 TaxiWaitActivity，
 * 行程中 OrderInActivity，已完成 OrderFinishActivity），并用 OrderFinishEvent 关闭之前的行程页面。
 * 页面在 onCreate 中登记到下面的字段，onDestroy 时清除
 */
public class CurrentPageManager {

    public static CurrentPageManager instance;

    public Activity currentPage;//CallTaxiActivity 或 TaxiWaitActivity
    public Activity orderInPage;//OrderInActivity
    public Activity orderFinishPage;//OrderFinishActivity

    //当前的订单，已完成或已取消后清空
    public OrderInfo orderInfo;
    public OrderStatus orderStatus;

    public static CurrentPageManager getInstance() {
        if (instance == null)
            instance = new CurrentPageManager();
        return instance;
    }

    /**
     * @param refresh true 时（刷新、取消），若该状态的页面已经打开则只更新订单，不再重新打开
     */
    public void showOrderPage(boolean refresh, Context context, OrderStatus status, OrderInfo order) {
        // The shortcut needs all three conditions. For example, a refresh with INCAR while
        // orderStatus is already INCAR and orderInPage is set only replaces orderInfo. No event is
        // posted, so the open page stays.
        if (refresh && status != null && status == orderStatus && isPageShown(status)) {
            orderInfo = order;
            return;
        }
        //关闭之前的行程页面
        EventBus.getDefault().post(new OrderFinishEvent());
        // A null status, as getEnum returns for an unknown code, is handled like a cancel. Pages
        // were already closed by the event above, so nothing is left open and the order is
        // cleared.
        if (status == null || status == OrderStatus.CENCEL) {
            reset();
            return;
        }
        orderInfo = order;
        orderStatus = status;
        openPage(context, status, order);
        // The finish page is opened with the order first, and only then is the state cleared.
        // After that, hasCurrentOrder is false and openCurrentPage does nothing.
        if (status == OrderStatus.END) {
            reset();
        }
    }

    /**
     * 打开当前订单的页面，没有订单时不做处理
     */
    public void openCurrentPage(Context context) {
        if (orderInfo != null && orderStatus != null) {
            openPage(context, orderStatus, orderInfo);
        }
    }

    /**
     * Both fields must be set. reset, and the cancel and END paths of showOrderPage, clear both
     * together.
     */
    public boolean hasCurrentOrder(Context context) {
        return orderInfo != null && orderStatus != null;
    }

    public void reset() {
        orderInfo = null;
        orderStatus = null;
    }

    /**
     * The two early states share currentPage, so the check is by activity type; CENCEL, and any
     * unlisted value, gives false.
     */
    private boolean isPageShown(OrderStatus status) {
        switch (status) {
            case WAIT_RECEIVE:
                return currentPage instanceof CallTaxiActivity;
            case ALREADY_RECEIVE:
                return currentPage instanceof TaxiWaitActivity;
            case INCAR:
                return orderInPage != null;
            case END:
                return orderFinishPage != null;
        }
        return false;
    }

    /**
     * CENCEL has no page, so it opens nothing.
     */
    private void openPage(Context context, OrderStatus status, OrderInfo order) {
        switch (status) {
            case WAIT_RECEIVE:
                CallTaxiActivity.start(context, order);
                break;
            case ALREADY_RECEIVE:
                TaxiWaitActivity.start(context, order);
                break;
            case INCAR:
                OrderInActivity.start(context, order);
                break;
            case END:
                OrderFinishActivity.start(context, order);
                break;
        }
    }
}
