/*
 * Provides a linear membership test for object arrays.
 */
package com.belbetor.sdk.utils;

public class Arrays {
    /**
     * 判断数组中是否包含obj这一对象
     */
    public static boolean contain(Object[] array, Object obj) {
        // A null or empty array yields false; otherwise each element's equals is tried against
        // obj, and the first match returns true.
        if (array == null || array.length == 0) {
            return false;
        }
        for (Object arr : array) {
            if (arr.equals(obj)) {
                return true;
            }
        }
        return false;
    }
}
