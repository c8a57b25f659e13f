package com.pellalix.channelsdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.pellalix.android.ActivityManager;

/**
 * Shows the page of sUrl (the consent screen's links) through GameWebView. Back goes to the key
 * listeners first (GameWebView's goes back in the page, or closes it); with the page closed, this
 * screen closes too.
 */
public class GameWebActivity extends Activity {

    /**
     * Must be set before this activity starts; onCreate reads it only once.
     */
    public static String sUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameWebView.open(sUrl, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ActivityManager.onKeyDown(keyCode, event)) {
            // A handled key that left no web view means the page was closed, so this screen closes
            // as well.
            if (GameWebView.webViewInstance == null) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
