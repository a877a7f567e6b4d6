/*
 * Treats null, blank strings, empty maps, empty lists and empty object arrays as empty. Anything
 * else, including sets and primitive arrays, is never empty.
 */
package com.belnotia.app.utils;

import java.util.List;
import java.util.Map;

public class EmptyUtils {
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        // trim drops surrounding whitespace, so "   " counts as empty.
        if ((object instanceof String) && ((String) object).trim().length() == 0) {
            return true;
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        if (object instanceof List) {
            return ((List<?>) object).isEmpty();
        }
        if (object instanceof Object[]) {
            return ((Object[]) object).length == 0;
        }
        return false;
    }
}
