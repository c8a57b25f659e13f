/*
 * Shows a tip screen built from a popup object passed in the launch Intent: a title, an HTML body
 * with tappable links, an optional QR image with caption, and an optional button that opens a
 * link. Whenever the screen is destroyed, onDestroy calls sdkInit on the SDK singleton.
 */
package com.hn669.sdk.inner.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn669.sdk.inner.utils.WL;
import com.belbetor.sdk.BelbeTorSDK;
import com.belbetor.sdk.verify.BelbeTorKefuPopup;
import com.squareup.picasso.Picasso;

public class ActivityInitTipActivity extends AppBaseActivity {

    private static final String TAG = ActivityInitTipActivity.class.getSimpleName();

    private static final String ACTIVITY_CENTER_DATA = "ActivityPageInfo";

    private TextView titleView;
    private TextView contentTextView;
    private TextView content2TextView;
    private Button confirm;
    private ImageButton closeBtn;
    private ImageView qrImage;
    private BelbeTorKefuPopup mKefuPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutIdentifier("inner_activity_tip_init"));

        // The popup extra must be present, since every later step dereferences it without a null
        // check.
        mKefuPopup = (BelbeTorKefuPopup) getIntent().getSerializableExtra("popup");

        titleView = (TextView) findViewById(getViewIdentifier("tip_title"));
        contentTextView = (TextView) findViewById(getViewIdentifier("tip_content"));
        content2TextView = (TextView) findViewById(getViewIdentifier("tip_content2"));

        closeBtn = (ImageButton) findViewById(getViewIdentifier("activity_forgetpassword_finish_btn"));
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        qrImage = (ImageView) findViewById(getViewIdentifier("activity_tip_content_img"));
        confirm = (Button) findViewById(getViewIdentifier("activity_tip_confirm_btn"));
        confirm.setText(mKefuPopup.getQrcodeLinkText());
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mKefuPopup.getQrcodeLink()));
                startActivity(intent);
            }
        });

        titleView.setText(mKefuPopup.getTitle());
        // The body is parsed as HTML, and LinkMovementMethod makes its links respond to taps.
        contentTextView.setText(Html.fromHtml(mKefuPopup.getContent()));
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // Picasso loads the QR image asynchronously, and only when a URL is given; otherwise the
        // view keeps its layout default.
        if (!TextUtils.isEmpty(mKefuPopup.getQrcodeUrl())) {
            WL.e("init", mKefuPopup.getQrcodeUrl());
            Picasso.with(this).load(mKefuPopup.getQrcodeUrl()).into(qrImage);
        }
        if (!TextUtils.isEmpty(mKefuPopup.getQrcodeInfo())) {
            content2TextView.setText(mKefuPopup.getQrcodeInfo());
        } else {
            // Without caption text the view is removed from layout instead of showing an empty
            // line.
            content2TextView.setVisibility(View.GONE);
        }

        // The button is hidden when there is no link, so its click handler only runs when a link
        // is set.
        confirm.setVisibility(TextUtils.isEmpty(mKefuPopup.getQrcodeLink()) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Runs whenever this activity is destroyed, whether by the close button, back or
        // otherwise, so sdkInit is called again each time.
        super.onDestroy();
        /**
         * 检验初始化接口
         */
        BelbeTorSDK.getInstance().sdkInit();
    }
}
