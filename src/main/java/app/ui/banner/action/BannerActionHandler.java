/*
 * Routes a banner tap by its goto type. URL opens a web page from the kv map's url entry, COUPON
 * opens the vouchers screen with 1 and MYCOUPON with 0, and any other type does nothing.
 */
package app.ui.banner.action;

import android.content.Context;

import com.alvirex.model.BannerInfo;
import com.alvirex.passeger.ui.common.CommonWebViewActivity;
import com.alvirex.passeger.ui.me.vouchers.MeVouchersActivity;

import java.util.HashMap;

public class BannerActionHandler {

    public void openBanner(Context context, BannerInfo banner) {
        // The literal-first equals lets a null goto type fall through every branch to no action.
        if ("URL".equals(banner.getGotoType())) {
            if (banner.getKv()!=null) {
                CommonWebViewActivity.startWithParams(context, banner.getKv().get("url"), new HashMap<String, String>());
            }
        } else if ("COUPON".equals(banner.getGotoType())) {// 领取代金券
            MeVouchersActivity.start(context, 1);
        } else if ("MYCOUPON".equals(banner.getGotoType())){// 查看代金券
            MeVouchersActivity.start(context, 0);
        }
    }

}
