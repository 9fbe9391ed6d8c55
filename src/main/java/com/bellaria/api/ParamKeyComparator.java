/*
 * Orders parameter keys by String.compareTo for computeSignature, so "nonce" sorts before
 * "source".
 */
package com.bellaria.api;

import java.util.Comparator;

class ParamKeyComparator implements Comparator {

    public int compareKeys(String key1, String key2) {
        int result = 0;
        try {
            result = key1.compareTo(key2);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareKeys((String) o1, (String) o2);
    }
}
