package com.belbetor.sdk.utils;

import java.io.Closeable;
import java.io.InputStream;

/**
 * Stream helpers of both SDKs; none of them throws.
 */
public final class IoUtils {

    private IoUtils() {
    }

    /**
     * Null-safe, and any Exception from close is swallowed.
     */
    public static void closeSilently(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // nothing to do on a failed close
            }
        }
    }

    /**
     * Reads the stream to its end, so the connection can be reused, then closes it.
     */
    public static void readAndCloseStream(InputStream in) {
        if (in == null) {
            return;
        }
        // Bytes read into the buffer are discarded; only reaching the end matters.
        byte[] buffer = new byte[4096];
        try {
            while (in.read(buffer) != -1) {
                // drain
            }
        } catch (Exception ignored) {
            // the stream is closed below either way
        } finally {
            closeSilently(in);
        }
    }
}
