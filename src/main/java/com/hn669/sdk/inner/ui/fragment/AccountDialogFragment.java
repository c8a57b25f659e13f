/*
 * Shows the account name and password from a quick registration and lets the user save a
 * screenshot of the dialog or move on. The registration data arrives as a Parcelable under
 * "quickRegister" in the fragment arguments and fills two text views when the view is built. A
 * save tap first passes permission, platform and memory checks. It then captures the root view's
 * drawing cache and plays a shrink-and-fade animation over that bitmap. Only when the animation
 * ends is the bitmap written as a PNG on a background task. The close button hands control to the
 * host activity when it implements OnFinishActivityListener.
 */
package com.hn669.sdk.inner.ui.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.hn669.sdk.inner.params.QuickRegisterResponseParams;
import com.hn669.sdk.inner.ui.assist.OnFinishActivityListener;
import com.hn669.sdk.inner.utils.ToolsUtils;
import com.hn669.sdk.inner.utils.WL;
import com.hn669.sdk.inner.utils.XmlUtils;
import com.belbetor.sdk.utils.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AccountDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private static final String TAG = AccountDialogFragment.class.getSimpleName();
    private TextView mUserAccountContent;
    private TextView mUserPasswordContent;
    private ImageView mScreenShotConntent;
    private Button mSaveScreenShotBtn;
    private Button mCloseWindowbBtn;
    private static final int REQUEST_LOCATION_PERMISSION = 0xA;
    /**
     * True while the screenshot animation runs; startScreenShotOperate returns at once while it is
     * set, so taps cannot start a second capture until the first has been handed to the save task.
     */
    private boolean isForbitScreenshot = false;

    /**
     * Reports whether the system says more than 512 MB is free: 512 * 1024 * 1024 = 536,870,912
     * bytes, which still fits in an int before it is compared with the long availMem.
     */
    private boolean checkAvailMemorySize() {
        ActivityManager am = (ActivityManager) this.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem > 512 * 1024 * 1024;
    }

    /**
     * Returns the host activity as the finish listener, or null when the context is gone or the
     * activity does not implement the interface, so callers must check for null.
     */
    private OnFinishActivityListener getOnFinishActivityListener() {
        if (!isNullContext()) {
            FragmentActivity activity = getActivity();
            if (activity instanceof OnFinishActivityListener) {
                return (OnFinishActivityListener) activity;
            }
        }
        return null;
    }


    /**
     * Reads the registration data stored under "quickRegister"; the result is null, with a log
     * line, when no arguments were set, and also null when the key is absent.
     */
    private QuickRegisterResponseParams.QuickRegisterResponseData getQuickRegisterData() {
        Bundle arguments = getArguments();
        QuickRegisterResponseParams.QuickRegisterResponseData data = null;
        if (arguments != null) {
            data = arguments.getParcelable("quickRegister");
        } else {
            WL.i(TAG, "onInitData -----> arguments is null");
        }
        return data;
    }

    /**
     * Stores the given bundle as the fragment's arguments so it survives fragment re-creation; the
     * bundle should carry "quickRegister" for the account fields to be filled.
     */
    public static AccountDialogFragment newInstance(Bundle args) {
        AccountDialogFragment fragment = new AccountDialogFragment();
        // 设置参数
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Writes one captured bitmap to one file off the main thread, then shows the file path in a
     * toast.
     */
    private class AsyncStorageScreenshotTask extends AsyncTask<Void, Integer, Void> {

        private final Bitmap bitmap;
        private final File storage;

        /**
         * 保存截屏操作参数
         */
        public AsyncStorageScreenshotTask(Bitmap bitmap, File file) {
            super();
            this.bitmap = bitmap;
            this.storage = file;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            FileOutputStream output = null;
            boolean status = false;
            try {
                output = new FileOutputStream(storage);
                if (bitmap != null && !bitmap.isRecycled()) {
                    // Compression runs only on a live bitmap; PNG is lossless, so the quality
                    // value 80 has no effect. status stays false for a null or recycled bitmap or
                    // when an exception is thrown.
                    status = bitmap.compress(Bitmap.CompressFormat.PNG, 80, output);
                }
                output.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The bitmap is recycled only after a successful write; the stream is closed in
                // every case, including when opening it threw.
                if (status && !bitmap.isRecycled()) bitmap.recycle();
                IoUtils.closeSilently(output);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The toast appears only while the fragment still has a context and is resumed, so a
            // dialog closed during the write shows no message.
            if (!(isNullContext() || !isResumed())) {
                Toast.makeText(getContext(), storage.getAbsolutePath(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Puts the captured bitmap into the preview image, then shrinks it on both axes while fading
     * it out over 1500 ms. The interpolator with tension 1.0 first pulls back, then overshoots
     * before settling. The file is written only after the animation finishes.
     */
    private void startScreenShotAnimator(final Bitmap bitmap, final File file) {
        mScreenShotConntent.setImageBitmap(bitmap);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mScreenShotConntent, "scaleX", 1.0F, 0.0F);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mScreenShotConntent, "scaleY", 1.0F, 0.0F);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mScreenShotConntent, "alpha", 1.0F, 0.0F);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1500);
        animatorSet.setInterpolator(new AnticipateOvershootInterpolator(1.0F));
        animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isForbitScreenshot = true;
                mScreenShotConntent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The preview is hidden and the flag cleared before the save starts, so the next
                // capture is allowed while the previous file is still being written.
                mScreenShotConntent.setVisibility(View.GONE);
                isForbitScreenshot = false;
                new AsyncStorageScreenshotTask(bitmap, file).execute();
            }
        });
        animatorSet.start();
    }

    /**
     * Asks the host activity to finish this step through the listener; nothing happens when the
     * host does not implement it.
     */
    public void nextToBindPhoneActivity() {
        OnFinishActivityListener listener = getOnFinishActivityListener();
        if (null != listener) {
            listener.doFinishActivity(this);
        }
    }

    /**
     * Checks run in this order: an animation in progress, then storage write permission, then API
     * level 22 or low free memory. Each failure after the first shows a toast, and every failure
     * returns before any file is touched.
     */
    public void startScreenShotOperate(View view) {
        if (isForbitScreenshot) {
            return;
        }
        if (!ToolsUtils.checkAppSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String warning = getString(getStringIdentifier("hnssn_quick_write_external_storage"), getAppName());
            Toast.makeText(getContext(), warning, Toast.LENGTH_LONG).show();
            return;
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1 || !checkAvailMemorySize()) {
            String warning = getString(getStringIdentifier("hnssn_quick_write_external_storage_unsupport"));
            Toast.makeText(getContext(), warning, Toast.LENGTH_LONG).show();
            return;
        }
        // 生成图片文件名
        String imageName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".png";
        // The name is a 14-digit year-to-second timestamp followed by .png, placed in a screenshot
        // folder under external storage.
        File file = new File(ToolsUtils.getExternalStorageDirectory(), "screenshot/" + imageName);
        // The capture happens only if that folder exists or could be created.
        if (ToolsUtils.checkAndMakeStorageDirectory(file)) {
            View rootView = view.getRootView();
            // Destroying the old cache before rebuilding makes the bitmap show the current screen
            // rather than an earlier capture; getDrawingCache can still return null, and that case
            // is logged.
            rootView.destroyDrawingCache();
            rootView.setDrawingCacheEnabled(true);
            rootView.buildDrawingCache();
            Bitmap bitmap = rootView.getDrawingCache();
            if (bitmap != null) {
                startScreenShotAnimator(bitmap, file);
            } else {
                WL.i(TAG, "screenshot is failed! bitmap is null.");
            }
        } else {
            WL.i(TAG, "screenshot is failed! Storage directory create failed.");
        }
    }

    @Override
    public void onClick(View view) {
        // Taps are routed by view identity: the save button starts a capture of its root view, and
        // the close button hands off to the host. Other views are ignored.
        if (view == mSaveScreenShotBtn) {
            startScreenShotOperate(mSaveScreenShotBtn);
        } else if (view == mCloseWindowbBtn) {
            nextToBindPhoneActivity();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!XmlUtils.isNeedPrivate()) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        int layoutId = getLayoutIdentifier("inner_activity_quick_register");
        View contentView = doInflateContentView(inflater, container, layoutId);
        // Reset for every new view so a flag left set by an earlier view does not block captures.
        isForbitScreenshot = false;
        // 用户注册信息
        mUserAccountContent = (TextView) contentView.findViewById(getViewIdentifier("activity_quick_register_account_content"));
        mUserPasswordContent = (TextView) contentView.findViewById(getViewIdentifier("activity_quick_register_password_content"));
        // 截屏区域
        mScreenShotConntent = (ImageView) contentView.findViewById(getViewIdentifier("activity_quick_register_screenshot"));
        // 保存截屏
        mSaveScreenShotBtn = (Button) contentView.findViewById(getViewIdentifier("activity_quick_register_save_screenshot"));
        // When XmlUtils.isNeedPrivate() is true the save button is hidden, although its click
        // listener is still set below.
        if (XmlUtils.isNeedPrivate()) {
            mSaveScreenShotBtn.setVisibility(View.GONE);
        }
        mCloseWindowbBtn = (Button) contentView.findViewById(getViewIdentifier("activity_quick_register_enter_game"));
        // 保存截屏
        mSaveScreenShotBtn.setOnClickListener(this);
        // 进入游戏
        mCloseWindowbBtn.setOnClickListener(this);
        // 加载快速注册信息
        QuickRegisterResponseParams.QuickRegisterResponseData data = getQuickRegisterData();
        // Without registration data, the account and password fields keep their layout text.
        if (data != null) {
            mUserAccountContent.setText(data.getName());
            mUserPasswordContent.setText(data.getPassword());
        }
        // In any orientation other than portrait, the dialog window's gravity becomes FILL.
        if (Configuration.ORIENTATION_PORTRAIT != getResources().getConfiguration().orientation) {
            getDialog().getWindow().getAttributes().gravity = Gravity.FILL;
        }
        return contentView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }
}
