package com.hn669.sdk.inner.secret;

/**
 * Base64 of the stored account list, on android.util.Base64.
 */
public final class Base64 {

    private Base64() {
    }

    /**
     * flags are android.util.Base64's. Bad input throws IllegalArgumentException.
     */
    public static byte[] decode(String str, int flags) {
        return android.util.Base64.decode(str, flags);
    }

    public static byte[] encode(byte[] input, int flags) {
        return android.util.Base64.encode(input, flags);
    }
}
