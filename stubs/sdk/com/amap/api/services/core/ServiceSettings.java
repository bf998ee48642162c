/*
 * Stand-in for the AMap search SDK class com.amap.api.services.core.ServiceSettings. The app hands
 * the user's privacy consent to the SDK here; the stand-in keeps it for the whole SDK stand-in, and
 * its location client refuses to be created without it (com.amap.standin.StandIn).
 */
package com.amap.api.services.core;

import android.content.Context;

import com.amap.standin.StandIn;

public class ServiceSettings {

    /** isContains: the app's privacy policy names the SDK; isShow: the policy was shown to the user. */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        StandIn.privacyContained = isContains;
        StandIn.privacyShown = isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        StandIn.privacyAgreed = isAgree;
    }
}
