/*
 * Turns a resource name and type into an int id in the app's own package through
 * Resources.getIdentifier.
 */
package com.pellalix.channelsdk.util;

import android.content.Context;

/**
 * Resource ids looked up by name.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists, so callers must treat
     * 0 as "not found".
     */
    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getColorIdByName(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    public static int getStyleIdByName(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getLayoutIdByName(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getIdByName(Context context, String name) {
        return getIdentifier(context, name, "id");
    }
}
