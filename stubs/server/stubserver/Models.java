// Stands in for the app's backend server (test sources only): the records it keeps in memory.
// JSON field names are those of the app's models (com.alvirex.model.*); transient fields stay
// on the server and are never sent.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

public class Models {

    /** Order states, shared with the app's OrderStatus enum (getState()). */
    public static final int WAIT_RECEIVE = 1;
    public static final int ALREADY_RECEIVE = 2;
    public static final int INCAR = 3;
    public static final int END = 8;
    public static final int CENCEL = 9;

    public static String statusName(int s) {
        switch (s) {
            case WAIT_RECEIVE: return "等待接单";
            case ALREADY_RECEIVE: return "司机已接单";
            case INCAR: return "行程中";
            case END: return "已完成";
            case CENCEL: return "已取消";
            default: return "";
        }
    }

    /** UserInfo (passenger, or the driver carried inside an order). */
    public static class User {
        public String id;
        public String type;
        public String typeName;
        public String token;
        public String phone;
        public String name;
        public String xname;
        public String avatar;
        public int couponCount;
        public Contact orderContactsDTO;
        public String unionid;
        public String appOpenid;
        public String createAt;
        public Car car;
        public String carId;
        public String companyId;
        public String companyName;
        public transient String password;
        public transient String devToken;

        User copy() {
            User u = new User();
            u.id = id; u.type = type; u.typeName = typeName; u.token = token; u.phone = phone;
            u.name = name; u.xname = xname; u.avatar = avatar; u.couponCount = couponCount;
            u.orderContactsDTO = orderContactsDTO; u.unionid = unionid; u.appOpenid = appOpenid;
            u.createAt = createAt; u.car = car; u.carId = carId; u.companyId = companyId;
            u.companyName = companyName;
            return u;
        }
    }

    /** SosContactInfo. */
    public static class Contact {
        public String contactsContent;
        public String contactsPhone;
    }

    /** CarInfo. */
    public static class Car {
        public String id;
        public String number;
    }

    /** CompanyInfo. */
    public static class Company {
        public String id;
        public String name;
    }

    /** OrderInfo. */
    public static class Order {
        public String id;
        public String orderId;
        public int orderStatus;
        public String orderStatusName;
        public int cancelType;
        public String cityId;
        public String startPoint;
        public double startPointLatitude;
        public double startPointLongitude;
        public String endPoint;
        public double endPointLatitude;
        public double endPointLongitude;
        public String mileage;
        public String mileageStr;
        public String duration;
        public String durationStr;
        public double driverLatitude;
        public double driverLongitude;
        public User driverUser;
        public String driverUserId;
        public User passengerUser;
        public String userId;
        public Car car;
        public String carId;
        public Company companyDTO;
        public String companyId;
        public long createAt;
        public long updateAt;
        public long overdueAt;
        public String createBy;
        public String updateBy;
        public String tips;
        public String voiceFile;
        public transient long inCarAt;

        void setStatus(int s, long now) {
            orderStatus = s;
            orderStatusName = statusName(s);
            updateAt = now;
        }
    }

    /** MessageInfo. */
    public static class Message {
        public String id;
        public String title;
        public String content;
        public long pushAt;
        public int readStatus;
        public transient String userId;
    }

    /** ReplyInfo (a feedback entry and its reply). */
    public static class Suggest {
        public transient String id;
        public transient String userId;
        public transient String phone;
        public String content;
        public long createAt;
        public String reply;
        public long replyAt;
    }

    /** BannerInfo. */
    public static class Banner {
        public String id;
        public String operateId;
        public String icon;
        public int width;
        public int height;
        public String title;
        public String sort;
        public String gotoType;
        public String content;
        public int isLogin;
        public int share;
        public Map<String, String> kv = new LinkedHashMap<>();
        public transient String adSpace;
    }

    /** VoucherTaskInfo (a coupon rule). */
    public static class CouponRule {
        public transient String id;
        public String type;
        public String typeStr;
        public String typeDesc;
        public String unitAmount;
        public String name;
    }

    /** VouchersInfo (a coupon held by a user). */
    public static class Coupon {
        public transient String id;
        public transient String userId;
        public CouponRule couponRuleDTO;
        public long effectiveAt;
        public String unitAmount;
        public String qrCodeUrl;
        public int status;
        public String statusStr;
    }
}
