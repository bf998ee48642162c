/*
 * Null-safe list check: a null list counts as empty.
 */
package app.util;

import java.util.List;

public class ListUtils {

    public ListUtils() {
    }

    public static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

    
}
