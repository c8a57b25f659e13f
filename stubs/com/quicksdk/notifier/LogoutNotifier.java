// STAND-IN for QuickSDK (outside SDK, not served by any registry): what logout reports.
package com.quicksdk.notifier;

public interface LogoutNotifier {

    void onSuccess();

    void onFailed(String message, String trace);
}
