// STAND-IN for QuickSDK (outside SDK, not served by any registry): the channel adapter's SDK calls.
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface ISdkAdapter {

    void checkUpdate(Activity activity);

    void exit(Activity activity);

    String getChannelSdkVersion();

    String getSdkSubVersion();

    void init(Activity activity);

    boolean isShowExitDialog();
}
