package app.passenger.core.order.state;

/**
 * 关闭行程页面的事件：CurrentPageManager 切换页面时发出，行程页面收到后 finish()
 */
public class OrderFinishEvent {
}
