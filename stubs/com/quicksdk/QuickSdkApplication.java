// STAND-IN for QuickSDK (outside SDK, not served by any registry): the Application that QuickSDK
// apps extend; the stand-in needs nothing of it.
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
