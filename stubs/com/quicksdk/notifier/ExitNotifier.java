// STAND-IN for QuickSDK (outside SDK, not served by any registry): what exit reports.
package com.quicksdk.notifier;

public interface ExitNotifier {

    void onSuccess();

    void onFailed(String message, String trace);
}
