package lib.passenger.app.util;

import java.util.Locale;

/**
 * 距离格式化: the "gap" text of a place in the address search, e.g. 850米 or 1.2公里.
 */
public class DistanceFormatter {

    /**
     * Under 1000 m the whole metres are shown; from 1000 m on, kilometres with one decimal.
     */
    public static String format(float meters) {
        int rounded = Math.round(meters);
        if (rounded < 1000) {
            return rounded + "米";
        }
        return String.format(Locale.CHINA, "%.1f公里", meters / 1000f);
    }
}
