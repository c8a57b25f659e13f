/*
 * Shows a contact tip dialog with a name and a picture, a close image that dismisses it and a copy
 * action that puts the account part of the name on the clipboard. Builder inflates and wires the
 * views, setMessage fills them, and create wraps them in a Dialog. The outer class only shows the
 * Dialog, dismisses it or sets whether it is cancelable.
 */
package com.hn669.sdk.inner.ui.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hn669.sdk.inner.params.BindPhoneResponseParams;
import com.hn669.sdk.inner.utils.ResUtils;
import com.hn669.sdk.inner.utils.WL;
import com.squareup.picasso.Picasso;

public class IDFaildDialog {

    final Builder builder;
    private final Dialog dialog;

    private IDFaildDialog(Builder builder) {
        this.builder = builder;
        // Builder.create assigns its dialog before calling this constructor, so the field is set
        // here.
        this.dialog = builder.dialog;
    }

    public void dismiss() {
        // Dismiss and show act only when the showing state differs, so repeated calls do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setCancelable(boolean cancelable) {
        if (dialog!=null){
            dialog.setCancelable(cancelable);
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.builder.setOnClickListener(listener);
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Implements OnClickListener so the close image can use the builder itself to dismiss the
     * dialog.
     */
    static class Builder implements View.OnClickListener {
        private Context context;
        private Dialog dialog;

        private View contentView;

        private TextView nameTextView, copyTextView;
        private ImageView iconImage, closeImage;

        public Builder(final Context context) {
            this.context = context;
            int layoutId = ResUtils.getLayoutIdentifier(context, "inner_dialog_veryfy_faild_tip");
            int nameTextViewId = ResUtils.getViewIdentifier(context, "id_verify_name");
            int iconImageId = ResUtils.getViewIdentifier(context, "id_verify_image");
            int closeImageId = ResUtils.getViewIdentifier(context, "activity_payment_finish");
            int copyTextViewId = ResUtils.getViewIdentifier(context, "id_verify_copy");
            // Inflated without a parent; create later hands it to the Dialog as content.
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
            nameTextView=(TextView) contentView.findViewById(nameTextViewId);
            iconImage = (ImageView) contentView.findViewById(iconImageId);
            closeImage = (ImageView) contentView.findViewById(closeImageId);
            closeImage.setOnClickListener(this);
            copyTextView = (TextView) contentView.findViewById(copyTextViewId);
            copyTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    String accountString=nameTextView.getText().toString().trim();
                    // Only the part after the first full-width colon is copied. With "微信：abc",
                    // "abc" goes to the clipboard. Text ending in the colon copies an empty text.
                    if (accountString.contains("：")){
                        // With a second colon, only the text between the first two is kept:
                        // "a：b：c" copies "b". The limit of -1 keeps a trailing empty part, so
                        // index 1 exists when the text ends in the colon.
                        accountString=accountString.split("：", -1)[1];
                    }
                    ClipData mClipData = ClipData.newPlainText("Label", accountString);
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                    Toast.makeText(context,"复制成功",Toast.LENGTH_SHORT).show();

                }
            });
            WL.e("ConfirmDialog", "ConfirmDialog");

        }

        public IDFaildDialog create() {
            // The dialog exists only after create, so the close click depends on create having
            // run; show is only reachable after that.
            dialog = new Dialog(context, ResUtils.getStyleIdentifier(context, "hnssn_dialog"));
            dialog.setContentView(contentView);
            // Outside taps do not close it; the back key still does unless setCancelable(false) is
            // called.
            dialog.setCanceledOnTouchOutside(false);
            return new IDFaildDialog(this);
        }

        @Override
        public void onClick(View v) {
            // Runs for the close image.
            dialog.dismiss();
        }

        public Builder setConfirmText(String text) {
            return this;
        }

        public Builder setMessage(BindPhoneResponseParams dataResponseParams) {
            if (dataResponseParams != null) {
                // A null response leaves the views unchanged; otherwise getData() supplies both
                // the name and the picture URL, and fit() scales the picture to the ImageView's
                // measured size.
                nameTextView.setText(dataResponseParams.getData().getContact_name());
                Picasso.with(context).load(dataResponseParams.getData().getContact_pic_url()).fit().into(iconImage);
            }
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener listener) {
            return this;
        }
    }
}
