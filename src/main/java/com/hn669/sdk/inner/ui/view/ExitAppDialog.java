/*
 * Builds the exit prompt: an advert image plus confirm and cancel buttons inside a platform
 * Dialog. The image loads from a URL through Picasso or falls back to a bundled drawable, and
 * tapping it opens the exit-popup jump URL from the platform config. When a DialogInterface
 * listener is set, button taps go to it. Otherwise confirm schedules a main-thread sequence that
 * logs out, destroys the SDK, finishes the activity and then kills the process, and either button
 * dismisses the dialog.
 */
package com.hn669.sdk.inner.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.hn669.sdk.inner.WanSDK;
import com.hn669.sdk.inner.params.bean.ConfigInfo;
import com.hn669.sdk.inner.params.bean.ExitPopup;
import com.hn669.sdk.inner.utils.ResUtils;
import com.hn669.sdk.inner.utils.WL;
import com.squareup.picasso.Picasso;

public class ExitAppDialog {

    final Builder builder;

    private final Dialog dialog;

    /**
     * Takes the dialog from the builder, where only create() assigns it.
     */
    private ExitAppDialog(Builder builder) {
        this.builder = builder;
        this.dialog = builder.dialog;
    }

    public void dismiss() {
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show() {
        if(dialog != null && !dialog.isShowing()) {
            this.dialog.show();
        }
    }

    /**
     * Acts as the click listener for both buttons and as the Handler callback for the delayed exit
     * steps.
     */
    public static class Builder implements View.OnClickListener, Handler.Callback {

        private Dialog dialog;

        /* Context */
        private final Activity context;
        /* 默认图片 */
        private final int defaultImageId;
        /** 广告图片 **/
        private ImageView content;

        private Button confirm;

        private Button cancel;

        private View contentView;

        private DialogInterface.OnClickListener listener;

        /**
         * Bound to the main looper, so the exit steps run on the UI thread whichever thread built
         * the dialog.
         */
        private Handler mHandler = new Handler(Looper.getMainLooper(), this);

        public Builder(Activity context) {
            this.context = context;

            int layoutIdentifier    = ResUtils.getLayoutIdentifier(this.context, "wan_dialog_exit_app");
            int headImageIdentifier = ResUtils.getViewIdentifier(this.context, "dialog_exitapp_content_img");
            int confirmIdentifier   = ResUtils.getViewIdentifier(this.context, "dialog_exitapp_confim_btn");
            int cancelIdentifier    = ResUtils.getViewIdentifier(this.context, "dialog_exitapp_cancel_btn");

            // Shown when no image URL is given, and used as Picasso's placeholder while an image
            // loads.
            defaultImageId = ResUtils.getDrawableIdentifier(this.context, "wan_dialog_advertisement_image");

            contentView = LayoutInflater.from(this.context).inflate(layoutIdentifier, null);
            this.content= (ImageView) contentView.findViewById(headImageIdentifier);
            this.confirm= (Button) contentView.findViewById(confirmIdentifier);
            this.cancel = (Button) contentView.findViewById(cancelIdentifier);
            this.confirm.setOnClickListener(this);
            this.cancel.setOnClickListener(this);
            // Opens the advert link with ACTION_VIEW, falling back to a fixed address when the
            // link is empty. If no app can handle the link, the error is logged and ignored
            // instead of crashing.
            this.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String url = getExitAppAdvertJumpUrl();
                        if (TextUtils.isEmpty(url)) {
                            url = "https://www.baidu.com";
                        }
                        Intent xIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        context.startActivity(xIntent);
                    } catch (ActivityNotFoundException e) {
                        WL.d("Builder", "ActivityNotFoundException: " + e.getLocalizedMessage());
                    }
                }
            });
        }


        /**
         * Returns an empty string when the config or its exit popup is absent, which the image
         * click then replaces with the fallback address.
         */
        private String getExitAppAdvertJumpUrl() {
            ConfigInfo configInfo = WanSDK.getInstance().getPlatformConfigInfo();
            if(configInfo != null) {
                ExitPopup exitPopup = configInfo.getExitPopup();
                return exitPopup != null ? exitPopup.getJumpUrl() : "";
            }
            return "";
        }

        /**
         * Must run before show(), because dialog stays null until then.
         */
        public ExitAppDialog create() {
            dialog = new Dialog(context, ResUtils.getStyleIdentifier(context, "hnssn_dialog"));
            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(false);
            return new ExitAppDialog(this);
        }

        /**
         * Message 0 runs the shutdown: logout, destroy, finish the activity, then queue message 1
         * after 100 ms. Any other message kills this process. Pending copies of message 1 are
         * removed first, so only one kill is ever queued. Returning true marks the message as
         * handled.
         */
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == 0) {
                WanSDK.getInstance().logout();
                WanSDK.getInstance().destroy();
                if (context instanceof Activity) {
                    context.finish();
                }
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 100);
            } else {
                Process.killProcess(Process.myPid());
            }
            return true;
        }

        /**
         * Without a listener, a confirm tap at time t dismisses the dialog at once, the shutdown
         * runs at t+150 ms, and the process is killed about 100 ms later. Cancel only dismisses.
         * With a listener, this method does not dismiss; the listener receives the dialog and the
         * button constant.
         */
        @Override
        public void onClick(View v) {
            if(listener != null) {
                if(v == confirm) {
                    listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                } else if(v == cancel) {
                    listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                } else {
                    listener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                }
            } else {
                if(v == confirm) {
                    // Dropping any pending message 0 means a second tap restarts the 150 ms delay
                    // instead of queueing the shutdown twice.
                    mHandler.removeMessages(0);
                    mHandler.sendEmptyMessageDelayed(0, 150);
                }
                dialog.dismiss();
            }
        }

        public Builder setCancelText(String text) {
            if(!TextUtils.isEmpty(text)) {
                cancel.setText(text);
            }
            return this;
        }

        public Builder setConfirmText(String text) {
            if(!TextUtils.isEmpty(text)) {
                confirm.setText(text);
            }
            return this;
        }

        /**
         * An empty URL shows the default drawable at once; otherwise Picasso loads the image and
         * scales it to fit the ImageView.
         */
        public Builder setImageUrl(String imageUrl) {
            if(TextUtils.isEmpty(imageUrl)) {
                content.setImageResource(defaultImageId);
            } else {
                Picasso.with(context)
                        .load(imageUrl)
                        .fit()
                        .placeholder(defaultImageId)
                        .into(content);
            }
            return this;
        }

        /**
         * Setting null restores the built-in exit behaviour, since onClick checks the listener on
         * every tap.
         */
        public Builder setOnClickListener(DialogInterface.OnClickListener listener) {
            this.listener = listener;
            return this;
        }
    }

}
