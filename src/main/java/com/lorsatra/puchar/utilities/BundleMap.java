/*
 * Parks objects in a static map under random numeric string keys, so only the short key has to be
 * passed on; get hands each object back exactly once.
 */
package com.lorsatra.puchar.utilities;

import java.util.HashMap;
import java.util.Random;

public class BundleMap {
    public final static String BUNDLE_KEY = "BundleKey";

    private static HashMap<String, Object> bundle = new HashMap<String, Object>();

    private static String getUniqueKey() {
        Random rng = new Random();
        int toRet = rng.nextInt();
        return Integer.toString(toRet);
    }

    public static String put(Object o) {
        String uniqueKey = getUniqueKey();
        bundle.put(uniqueKey, o);
        return uniqueKey;
    }

    public static Object get(String key) {
        // Removing on read makes each key single-use, so a repeated get with the same key returns
        // null.
        return bundle.remove(key);
    }
}
