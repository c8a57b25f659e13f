/*
 * Wraps a platform Dialog that shows one message and one confirm button, built through the nested
 * Builder. The Builder inflates the layout and binds its views by resource name. create() then
 * puts that view in a Dialog that ignores outside touches, and the wrapper guards show and dismiss
 * against a null dialog and repeated calls. By default the confirm button just dismisses the
 * dialog.
 */
package com.hn669.sdk.inner.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hn669.sdk.inner.utils.ResUtils;
import com.hn669.sdk.inner.utils.WL;

public class ConfirmDialog{

    final Builder builder;

    private final Dialog dialog;

    /**
     * Shares the builder's dialog, which create() assigns just before calling this constructor.
     */
    private ConfirmDialog(Builder builder) {
        this.builder = builder;
        this.dialog = builder.dialog;
    }

    public void dismiss() {
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setCancelable(boolean flag) {
        if(dialog != null) {
            this.dialog.setCancelable(flag);
        }
    }

    /**
     * Replaces the default dismiss handler on the confirm button, so a listener passed here must
     * dismiss the dialog itself if the dialog should close.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.builder.setOnClickListener(listener);
    }

    public void show() {
        if(dialog != null && !dialog.isShowing()) {
            this.dialog.show();
        }
    }

    static class Builder implements View.OnClickListener {

        private Dialog dialog;

        /* Context */
        private Context context;

        /* message */
        private TextView message;

        private Button confirm;

        private View contentView;

        /**
         * Only inflates and binds the views; the Dialog exists only after create(), and onClick
         * relies on that.
         */
        public Builder(Context context) {
            this.context = context;

            int layoutIdentifier = ResUtils.getLayoutIdentifier(context, "inner_dialog_confirm");
            int messageIdentifier = ResUtils.getViewIdentifier(context, "dialog_confirm_message_tv");
            int confirmIdentifier = ResUtils.getViewIdentifier(context, "dialog_confirm_btn");

            contentView = LayoutInflater.from(this.context).inflate(layoutIdentifier, null);
            this.message = (TextView) contentView.findViewById(messageIdentifier);
            this.confirm = (Button) contentView.findViewById(confirmIdentifier);
            this.confirm.setOnClickListener(this);
            WL.e("ConfirmDialog", "ConfirmDialog");
        }

        public ConfirmDialog create() {
            dialog = new Dialog(context, ResUtils.getStyleIdentifier(context, "hnssn_dialog"));
            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(false);
            return new ConfirmDialog(this);
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }

        /**
         * Empty text keeps the layout's own label.
         */
        public Builder setConfirmText(String text) {
            if(!TextUtils.isEmpty(text)) {
                confirm.setText(text);
            }
            return this;
        }


        /**
         * Null or empty text clears the message instead of leaving the old text.
         */
        public Builder setMessage(String str) {
            if(TextUtils.isEmpty(str)) {
                message.setText("");
            } else {
                message.setText(str);
            }
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener listener) {
            this.confirm.setOnClickListener(listener);
            return this;
        }
    }
}
