/*
 * Launch screen that lets the user into the player activity only after consent is recorded. On
 * first run, onCreate builds the consent dialog, and generateSp makes each bracketed title in the
 * dialog body clickable. Each link opens GameWebActivity at a URL that getConfig reads from
 * manifest meta-data. Agreeing stores a flag and calls startMain, while declining ends the
 * process. Once the flag is true, later launches go straight to startMain, which starts
 * NirvanaPlayerActivity and finishes this activity.
 */
package com.pellalix.channelsdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pellalix.channelsdk.ui.GameWebActivity;
import com.pellalix.channelsdk.ui.QMUITouchableSpan;
import com.pellalix.channelsdk.ui.UserAgreementDialog;
import com.pellalix.channelsdk.util.ResourceUtils;
import com.pellalix.unity.NirvanaPlayerActivity;

public class SplashActivity extends Activity {

    /**
     * Preferences file holding the consent flag. It is assigned in onCreate and reused by the
     * agree button, so it must be set before any dialog click.
     */
    private SharedPreferences sp;
    private boolean agreed;


    /**
     * Returns content with a clickable span on every occurrence of two fixed titles. Each loop
     * scans with indexOf starting from the end of the previous match, so matches never overlap,
     * and the loop ends when indexOf returns -1. Empty content or content with no match comes back
     * without spans.
     */
    private SpannableString generateSp(String content) {
        SpannableString spannable = new SpannableString(content);

        int start_index = 0;
        String text = "\u300a\u7528\u6237\u534f\u8bae\u300b";

        while (true) {
            if (start_index > -1) {
                start_index = content.indexOf(text, start_index);
                if (start_index > -1) {
                    // The search text is six UTF-16 escapes long, so adding 6 ends the span just
                    // after its last character. For example, a match at index 20 spans 20 to 26.
                    int end_index = start_index + 6;
                    // The four colours are looked up by resource name again on each match.
                    // Clicking the span reads the agreement URL key and passes it to
                    // GameWebActivity through a static field before starting that activity.
                    spannable.setSpan(new QMUITouchableSpan(getResources().getColor(ResourceUtils.getColorIdByName(getApplication(), "tip_blue")),
                                    getResources().getColor(ResourceUtils.getColorIdByName(getApplication(), "tip_blue")),
                                    getResources().getColor(ResourceUtils.getColorIdByName(getApplication(), "tip_white")),
                                    getResources().getColor(ResourceUtils.getColorIdByName(getApplication(), "tip_blue"))) {
                                    @Override
                            public void onSpanClick(View widget) {
                                        String url = getConfig(SplashActivity.this, "user_agreement_url");
                                        Log.i("YY", "cp_privacy|url=" + url);
                                        // sUrl is static, so it has to be set before
                                        // startActivity. A missing meta-data key passes an empty
                                        // string here.
                                        GameWebActivity.sUrl = url;
                                        Intent intent = new Intent(SplashActivity.this, GameWebActivity.class);
                                        SplashActivity.this.startActivity(intent);
                                    }
                                },
                            start_index, end_index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    // Resuming the scan after the match keeps indexOf from finding the same
                    // occurrence again.
                    start_index = end_index;
                } else {
                    break;
                }
            } else {
                break;
            }
        }

        // Second pass runs the same scan for the other title. It differs only in its colour set
        // and in reading the privacy URL key.
        start_index = 0;
        text = "\u300a\u9690\u79c1\u653f\u7b56\u300b";
        while (true) {
            if (start_index > -1) {
                start_index = content.indexOf(text, start_index);
                if (start_index > -1) {

                    int end_index = start_index + 6;
                    spannable.setSpan(new QMUITouchableSpan(getResources().getColor(ResourceUtils.getColorIdByName(getApplication(), "tip_blue")),
                                    getResources().getColor(ResourceUtils.getColorIdByName(getApplication(), "tip_blue")),
                                    getResources().getColor(ResourceUtils.getColorIdByName(getApplication(), "tip_white")),
                                    getResources().getColor(ResourceUtils.getColorIdByName(getApplication(), "tip_white"))) {
                                    @Override
                            public void onSpanClick(View widget) {
                                        String url = getConfig(SplashActivity.this, "privacy_agreement_url");
                                        Log.i("YY", "cp_privacy|url=" + url);
                                        GameWebActivity.sUrl = url;
                                        Intent intent = new Intent(SplashActivity.this, GameWebActivity.class);
                                        SplashActivity.this.startActivity(intent);
                                    }
                                },
                            start_index, end_index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    start_index = end_index;
                } else {
                    break;
                }
            } else {
                break;
            }
        }

        return spannable;
    }

    /**
     * Reads a value from the app's manifest meta-data and converts it with String.valueOf, so
     * numeric or boolean entries come back as text. Returns an empty string when the bundle is
     * null, the key is absent, or the package lookup throws.
     */
    public static String getConfig(Context context, final String key) {
        try {
            String pkg = context.getPackageName();
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            Bundle bd = appInfo.metaData;
            if (bd != null && bd.containsKey(key)) {
                return String.valueOf(bd.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SplashActivity.this, new String[]
                            {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    startMain();
                }
            } catch (Exception e) {
                ActivityCompat.requestPermissions(SplashActivity.this, new String[]
                        {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else {
            startMain();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences file and the key inside it share one name. The flag defaults to false,
        // so a fresh install always shows the dialog.
        sp = getSharedPreferences("yyUserAgreementResult", Context.MODE_PRIVATE);
        //第一次启动判断是否勾选隐私政策
        agreed = sp.getBoolean("yyUserAgreementResult", false);
        if (agreed) {
            Log.i("YY", "SplashActivity isAgree ? Yes");
            startMain();
        } else {
            Log.i("YY", "SplashActivity isAgree ? No");
            final UserAgreementDialog userAgreementDialog = new UserAgreementDialog(SplashActivity.this);
            userAgreementDialog.setTip("用户隐私政策提示");
            // The body text contains each bracketed title exactly once, so generateSp attaches one
            // link to each.
            String content = "为了更好地为您提供与游戏相关的服务，我们会根据您使用服务的具体功能需要，收集必要的用户信息。您可以通过阅读《用户协议》和《隐私政策》了解我们收集、使用、存储、分享个人信息的情况，以及对您个人隐私的保护措施。\n如您同意，请点击下方按钮【同意并继续】接受我们的服务。";
            SpannableString tipContent = generateSp(content);
            userAgreementDialog.setTipContent(tipContent);
            // Declining dismisses the dialog, finishes the activity, then exits the process. The
            // flag is never written, so the dialog appears again on the next launch.
            userAgreementDialog.setLeftButton("不同意", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    userAgreementDialog.dismiss();
                    finish();
                    System.exit(0);
                }
            });
            userAgreementDialog.setRightButton("同意并继续", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    userAgreementDialog.dismiss();
                    // The flag is stored before startMain so that the next launch skips the
                    // dialog. apply writes it to disk asynchronously.
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("yyUserAgreementResult", true);
                    editor.apply();
                    startMain();
                }
            });
            userAgreementDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Finishing right after starting the player means Back from the player does not return to this
     * screen.
     */
    public void startMain() {
        startActivity(new Intent(SplashActivity.this, NirvanaPlayerActivity.class));
        finish();
    }
}
