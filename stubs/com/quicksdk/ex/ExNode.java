// STAND-IN for QuickSDK (outside SDK, not served by any registry): where an error happened.
package com.quicksdk.ex;

public enum ExNode {
    INIT, LOGIN, LOGOUT, EXIT
}
