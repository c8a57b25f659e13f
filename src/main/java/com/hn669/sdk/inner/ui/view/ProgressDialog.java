/*
 * Wraps a Dialog that shows a progress layout and that neither the back key nor outside taps can
 * close, so the caller must dismiss it. Builder inflates the layout and create builds the Dialog.
 * show and dismiss act only when the showing state differs.
 */
package com.hn669.sdk.inner.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.hn669.sdk.inner.utils.ResUtils;

public class ProgressDialog {

    final Builder builder;
    private final Dialog dialog;

    private ProgressDialog(Builder builder) {
        this.builder = builder;
        // create assigns progressDialog before calling this constructor, so the field is set here.
        this.dialog = builder.progressDialog;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    static class Builder {
        private Context context;
        private Dialog progressDialog;

        private View contentView;
        public Builder(Context context) {
            this.context = context;
            int layoutId = ResUtils.getLayoutIdentifier(context, "inner_dialog_progress");
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
        }

        public ProgressDialog create() {
            progressDialog = new Dialog(context, ResUtils.getStyleIdentifier(context, "hnssn_dialog"));
            progressDialog.setContentView(contentView);
            // Not cancelable, so only dismiss closes it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            return new ProgressDialog(this);
        }
    }
}
