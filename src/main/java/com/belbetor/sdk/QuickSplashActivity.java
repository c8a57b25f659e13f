/*
 * Shows the QuickSDK splash on a white background. When the splash ends, it opens the game
 * activity named in the APPGAME_SPLASH_ACTIVITY meta-data and closes itself.
 */
package com.belbetor.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.util.Log;

import com.quicksdk.QuickSdkSplashActivity;

import java.io.IOException;
import java.io.InputStream;

public class QuickSplashActivity extends QuickSdkSplashActivity {

    private static final String QuickName = "quickfirst";

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    /**
     * Tests for an asset by opening it. A failed open gives false, and a successful one is closed
     * and gives true. A null context, or a null or empty name, gives false without opening
     * anything.
     */
    private boolean isAssetFileExists(Context context, String fileName) {
        if(context != null && fileName != null && !fileName.isEmpty()){
            AssetManager assetManager = context.getAssets();
            InputStream inputStream;
            try {
                inputStream = assetManager.open(fileName);
            } catch (IOException e) {
                return false;
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onSplashStop() {
        try {
            // The target class is resolved by name at run time. If it cannot be found, the error
            // is logged and the splash activity stays open without starting the game.
            String splashActivityName = BelbeTorSDK.getInstance().getMetaData().getString("APPGAME_SPLASH_ACTIVITY");
            Class<?> clazz =  Class.forName(splashActivityName);
            Intent intent = new Intent(QuickSplashActivity.this,clazz);
            startActivity(intent);
            // Finishing after startActivity removes the splash from the back stack, so Back does
            // not return to it.
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.d("QuickSplashActivity", "onSplashStop ------->"+e.getLocalizedMessage());
        }
    }

}
