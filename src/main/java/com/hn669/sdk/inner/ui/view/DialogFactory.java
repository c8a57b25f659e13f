/*
 * Static shortcuts that create a configured dialog through its builder in one call. The alert,
 * confirm and exit-app variants return the dialog without showing it, so callers still call
 * show(), as RegisterDialogFragment does after createConfirmDialog.
 */
package com.hn669.sdk.inner.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.hn669.sdk.inner.params.BindPhoneResponseParams;

public final class DialogFactory {

    /**
     * The private constructor keeps the class static-only.
     */
    private DialogFactory() {}

    public static AlertDialog createAlertDialog(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        return builder.create();
    }

    public static ConfirmDialog createConfirmDialog(Context context, String message) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(context);
        builder.setMessage(message);
        return builder.create();
    }

    /**
     * Without a listener, the exit dialog's confirm button runs its own logout-and-exit sequence.
     */
    public static ExitAppDialog createExitAppDialog(Activity context, String url) {
        ExitAppDialog.Builder builder = new ExitAppDialog.Builder(context);
        builder.setImageUrl(url);
        return builder.create();
    }

    /**
     * With a listener, the exit dialog reports button presses to that listener instead of running
     * its own exit sequence.
     */
    public static ExitAppDialog createExitAppDialog(Activity context, String url,
                                                          DialogInterface.OnClickListener listener) {
        ExitAppDialog.Builder builder = new ExitAppDialog.Builder(context);
        builder.setImageUrl(url);
        builder.setOnClickListener(listener);
        return builder.create();
    }

    public static IDFaildDialog createIDFaildDialog(Context context, BindPhoneResponseParams params) {
        IDFaildDialog.Builder builder = new IDFaildDialog.Builder(context);
        builder.setMessage(params);
        return builder.create();
    }

    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog.Builder builder = new ProgressDialog.Builder(context);
        return builder.create();
    }
}
