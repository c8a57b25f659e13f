// STAND-IN for QuickSDK (outside SDK, not served by any registry): finds the channel adapter classes
// of the package that the config's "channel_adapter" names, through their static getInstance().
package com.quicksdk;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.utility.AppConfig;

final class ChannelAdapters {

    private ChannelAdapters() {
    }

    private static Object adapter(String name) {
        String pkg = AppConfig.getInstance().getConfigValue("channel_adapter");
        try {
            return Class.forName(pkg + "." + name).getMethod("getInstance").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("channel adapter " + pkg + "." + name + " missing", e);
        }
    }

    static ISdkAdapter sdk() {
        return (ISdkAdapter) adapter("SdkAdapter");
    }

    static IUserAdapter user() {
        return (IUserAdapter) adapter("UserAdapter");
    }

    static IPayAdapter pay() {
        return (IPayAdapter) adapter("PayAdapter");
    }

    static IActivityAdapter activity() {
        return (IActivityAdapter) adapter("ActivityAdapter");
    }
}
