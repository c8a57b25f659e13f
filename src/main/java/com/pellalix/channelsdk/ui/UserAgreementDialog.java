/*
 * Wraps an AlertDialog built from a style and a layout looked up by name, and exposes setters for
 * its title, body and two button views. Each setter returns early when its view was not found
 * during construction. dismiss closes the dialog and drops the reference, so each instance serves
 * a single showing.
 */
package com.pellalix.channelsdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pellalix.channelsdk.util.ResourceUtils;

public class UserAgreementDialog {
    private TextView mTipTV;

    private TextView mLeftBT;

    private TextView mRightBT;

    private TextView mContentTV;

    private AlertDialog mAlertDialog;

    public UserAgreementDialog(Activity activity) {
        try {
            // Any exception while building is caught and printed. Fields not yet assigned stay
            // null, and the matching setters then do nothing.
            mAlertDialog = new AlertDialog.Builder(activity, ResourceUtils.getStyleIdByName(activity.getApplication(), "YYDialog_Fullscreen")).create();
            View v = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutIdByName(activity.getApplication(), "user_agreement_dialog"), null);
            mAlertDialog.setView(v, 0, 0, 0, 0);
            mAlertDialog.setCanceledOnTouchOutside(false);
            // Returning true for the first Back event consumes it, so a Back press does not cancel
            // the dialog.
            mAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK && event
                            .getRepeatCount() == 0;
                }
            });
            //默认不可取消

            mTipTV = (TextView) v.findViewById(ResourceUtils.getIdByName(activity.getApplication(), "tv_title"));
            mContentTV = (TextView) v.findViewById(ResourceUtils.getIdByName(activity.getApplication(), "tv_content"));
            mLeftBT = (TextView) v.findViewById(ResourceUtils.getIdByName(activity.getApplication(), "tv_cancel"));
            mRightBT = (TextView) v.findViewById(ResourceUtils.getIdByName(activity.getApplication(), "tv_agree"));
            // LinkMovementMethod makes clickable spans in the body, such as those passed to
            // setTipContent, respond to taps.
            mContentTV.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while the dialog is showing. Afterwards the reference is null, so later calls do
     * nothing.
     */
    public void dismiss() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            try {
                mAlertDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mAlertDialog = null;
        }
    }

    public void setLeftButton(String left,View.OnClickListener listener) {
        if (mLeftBT == null)
            return;
        mLeftBT.setText(left);
        mLeftBT.setOnClickListener(listener);
    }

    public void setRightButton(String right,View.OnClickListener listener) {
        if (mRightBT == null)
            return;
        mRightBT.setText(right);
        mRightBT.setOnClickListener(listener);
    }

    /**
     * 设置提示
     * @param tip
     * 多行字符串中间用\n分割
     */
    public void setTip(String tip) {
        if (mTipTV == null)
            return;
        mTipTV.setText(tip);
    }

    /**
     * 设置提示
     * @param content
     * 多行字符串中间用\n分割
     */
    public void setTipContent(SpannableString content) {
        if (mContentTV == null) {
            return;
        }
        mContentTV.setText(content);
    }

    public void show() {
        mAlertDialog.show();
    }
}
