// STAND-IN for QuickSDK (outside SDK, not served by any registry): what init reports.
package com.quicksdk.notifier;

public interface InitNotifier {

    void onSuccess();

    void onFailed(String message, String trace);
}
