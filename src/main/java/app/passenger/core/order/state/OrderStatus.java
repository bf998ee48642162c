/*
 * Names the numeric order status codes carried in OrderInfo, so page logic can switch on states.
 * The codes are not consecutive: 3 is followed by 8.
 */
package app.passenger.core.order.state;

/**
 * 订单状态，state 与 OrderInfo.getOrderStatus() 的值相同
 */
public enum OrderStatus {
    WAIT_RECEIVE(1),//等待接单
    ALREADY_RECEIVE(2),//已接单
    INCAR(3),//行程中
    END(8),//已完成
    CENCEL(9);//已取消

    private final int state;

    OrderStatus(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * 没有对应的状态时返回null
     */
    public static OrderStatus getEnum(int orderStatus) {
        // This is a linear scan over the five constants. A code with no match, such as 4, returns
        // null.
        for (OrderStatus status : values()) {
            if (status.state == orderStatus) {
                return status;
            }
        }
        return null;
    }
}
