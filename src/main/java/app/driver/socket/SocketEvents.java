package app.driver.socket;

/**
 * Event names shared by the socket layer and OrderEventDispatcher. The dispatcher switches on
 * these exact strings, so renaming one silently drops its callbacks.
 */
public interface SocketEvents {
    String LOGIN = "login";//登录

    String USER_LOCATION = "userLocation";//用户推送位置信息
    String CALL_TAXI = "callTaxi";//请求叫出租

    String IN_CAR = "inCar";//乘客已上车
    String ARRIVE_LOCATION = "arriveLocation";//到达位置
    String ARRIVE_LOCATION_ACK = "arriveLocation_ack";//到达位置响应

    String EXIT = "exit";//下车

    String ACCEPT_ORDER = "acceptOrder";//接单
    String DRIVER_GPS = "driverGps";//位置信息推送

    String CANCEL_ORDER = "cancelOrder";//取消订单
    String CANCEL_ORDER_ACK = "cancelOrder_ack";//取消订单响应

    String VOICE_ORDER_AGAIN = "voiceOrderAgain";
    String MASS_MESSAGE = "massMessage";//群发消息
    String OFF_LINE = "offLine";//离线
    //以下2个是本地交互的
    String NET_WORK = "netWork";//网络错误信息
    String SOCKET_STATE = "socketState";//socket连接状态变化
}
