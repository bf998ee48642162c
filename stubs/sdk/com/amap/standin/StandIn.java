/*
 * Part of the AMap SDK stand-in (not an AMap class). Holds what the stand-in classes share: the
 * privacy consent the app hands to ServiceSettings (the SDK refuses to locate without it), the main
 * looper every asynchronous answer is delivered on, and the device position, which can't be had
 * here and is read from the system property "amap.location" ("lat,lng", e.g. "22.5431,114.0579").
 */
package com.amap.standin;

import android.os.Handler;
import android.os.Looper;

public final class StandIn {

    /** The setting that gives the device position, "lat,lng" in degrees. */
    public static final String LOCATION_PROPERTY = "amap.location";

    public static volatile boolean privacyShown;
    public static volatile boolean privacyContained;
    public static volatile boolean privacyAgreed;

    private StandIn() {
    }

    public static boolean hasConsent() {
        return privacyShown && privacyContained && privacyAgreed;
    }

    /** Runs the answer on the main looper, as the SDK delivers its callbacks. */
    public static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    public static void post(Runnable r) {
        main().post(r);
    }

    /** The set position as {lat, lng}, or null when none (or an unreadable one) is set. */
    public static double[] devicePosition() {
        String value = System.getProperty(LOCATION_PROPERTY);
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
