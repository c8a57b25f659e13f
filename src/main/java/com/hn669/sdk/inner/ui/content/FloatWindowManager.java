/*
 * Places a draggable floating view in its own window and drives its idle look with delayed
 * messages on a main-looper Handler. After addWindowView, a dock message swaps in the left or
 * right edge image by x, then a dim message 3 seconds later lowers alpha; a touch cancels both. A
 * press arms dragging after 100 ms, moves keep the view centred under the finger, and release
 * snaps it to the nearer side and schedules docking again. On the red package channel the view
 * gets no touch handling or docking.
 */
package com.hn669.sdk.inner.ui.content;

import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.hn669.sdk.inner.ui.view.FloatWindowView;
import com.hn669.sdk.inner.utils.WL;
import com.hn669.sdk.inner.utils.XmlUtils;

/**
 * 悬浮窗管理类
 */
public final class FloatWindowManager implements View.OnTouchListener, Handler.Callback {
	private static final String TAG = FloatWindowManager.class.getSimpleName();

	private FloatWindowView mWindowView;
	private final WindowManager mWindowManager;
	private final WindowManager.LayoutParams mLayoutParams;
	private final Handler mHandler;
	/**
	 * Window position at ACTION_DOWN, compared with the position after the snap to tell a drag
	 * from a tap.
	 */
	private Point mOldPoint = new Point();

	/**
	 * Cleared by the dock and dim steps, set by a drag, and reset to true each time isActivated()
	 * is called.
	 */
	private volatile boolean isActivated = true;
	private volatile boolean isAddedWindow = false;
	private volatile boolean isCanMove = false;
	/**
	 * Zero-length array used only as a monitor so adding or removing the view and updating
	 * isAddedWindow happen together.
	 */
	private byte[] mLock = new byte[0];

	/**
	 * y saved by updateWindowViewY(true) and restored by updateWindowViewY(false).
	 */
	private int mLastPositionY = 0;
	private int mScreenHeight = 0;

	private final static int MAX_SHOW_TIMEOUT = 3000;
	private final static int MAX_ADSORB_EDGE_TIMEOUT = 5000;
	private final static int MAX_START_MOVE_TIMEOUT = 100;// 开始移动延时

	/**
	 * Pixels on either axis between the press position and the snapped position at or above which
	 * a release counts as a drag.
	 */
	private final static int MAX_OFFSET = 5;
	// 消息what值
	private final static int MSG_HIDE_FLOAT_WINDOW = 0;
	private final static int MSG_ADSORB_FLOAT_WINDOW = 1;
	private final static int MSG_START_MOVE_WINDOW = 2;// 开始移动消息

	public FloatWindowManager(WindowManager wm) {
		this.mWindowManager = wm;

		// 创建LayoutParams
		this.mLayoutParams = new WindowManager.LayoutParams();
		// 创建Handler
		this.mHandler = new Handler(Looper.getMainLooper(), this);

		// 初始化LayoutParams和获取WindowManager默认值
		this.initWindowManagerValues();
	}

	/**
	 * 添加悬浮窗口View
	 */
	public void addWindowView(FloatWindowView windowView, long delayTime) {
		WL.d(TAG, "addWindowView ---->");
		synchronized (mLock) {
			mWindowView = windowView;
			// Red package channel views get no touch listener and no scheduled docking.
			if (!XmlUtils.isRedPackageChannel()) {
				this.mWindowView.setOnTouchListener(this);
			}
			mWindowManager.addView(mWindowView, mLayoutParams);
			this.isAddedWindow = true;
		}

		if (!XmlUtils.isRedPackageChannel()) {
			Message msg = mHandler.obtainMessage(MSG_ADSORB_FLOAT_WINDOW);
			this.mHandler.sendMessageDelayed(msg, delayTime);
		}
	}

	public void addWindowView(FloatWindowView windowView) {
		WL.d(TAG, "addWindowView ---->");
		// Docks after the default 5000 ms.
		addWindowView(windowView, MAX_ADSORB_EDGE_TIMEOUT);
	}

	/**
	 * 清理所有消息
	 */
	public void clearAllMessage() {
		// Only the dock and dim steps are cancelled; a pending start-move message stays queued.
		this.mHandler.removeMessages(MSG_ADSORB_FLOAT_WINDOW);
		this.mHandler.removeMessages(MSG_HIDE_FLOAT_WINDOW);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_HIDE_FLOAT_WINDOW:
			this.mWindowView.setAlpha(0.9f);
			this.isActivated = false;
			break;
		case MSG_ADSORB_FLOAT_WINDOW:
			this.isActivated = false;
			// x is 0 after a left snap and positive after a right snap, so this picks the image
			// for the side the view sits on.
			if (this.mLayoutParams.x > 0) {
				this.mWindowView.setRightImageResource();
			} else {
				this.mWindowView.setLeftImageResource();
			}
			// Clearing both kinds first leaves exactly one dim message pending, 3000 ms from now.
			this.mHandler.removeMessages(MSG_ADSORB_FLOAT_WINDOW);
			this.mHandler.removeMessages(MSG_HIDE_FLOAT_WINDOW);
			Message message = mHandler.obtainMessage(MSG_HIDE_FLOAT_WINDOW);
			this.mHandler.sendMessageDelayed(message, MAX_SHOW_TIMEOUT);
			break;
		case MSG_START_MOVE_WINDOW:
			this.isCanMove = true;
		default:
			WL.d(TAG, "handleMessage ---> message what is not e");
			break;
		}
		return true;
	}

	/**
	 * 初始化悬浮窗口和WindowManager默认值
	 */
	void initWindowManagerValues() {
		DisplayMetrics dm = new DisplayMetrics();
		this.mWindowManager.getDefaultDisplay().getMetrics(dm);
		// mScreenHeight keeps the height read here and is reused by updateWindowViewY.
		mScreenHeight = dm.heightPixels;
		WL.d(TAG, "initWindowManagerValues ----> screenHeight: " + mScreenHeight);

		this.mLayoutParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
		this.mLayoutParams.format = PixelFormat.TRANSLUCENT;
		// Not focusable, so key input keeps going to the app window beneath; the LEFT|TOP gravity
		// makes x and y offsets from the top-left corner.
		this.mLayoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		this.mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		if (XmlUtils.isRedPackageChannel()) {
			// On a 1080x1920 screen this gives x=360, y=0; the other channels get x=0, y=480.
			this.mLayoutParams.x = dm.widthPixels / 3;
			this.mLayoutParams.y = 0;
		} else {
			this.mLayoutParams.x = 0;
			this.mLayoutParams.y = mScreenHeight / 4;
		}
		this.mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		this.mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
	}

	/**
	 * 判断悬浮窗口是否激活，并将其重置为激活状态
	 */
	public final boolean isActivated() {
		// Read and reset: the caller learns whether a dock or dim step has run since the last
		// call, and the next call returns true unless another one runs in between.
		boolean isTmp = this.isActivated;
		this.isActivated = true;
		return isTmp;
	}

	public boolean isAddedWindow() {
		WL.d(TAG, "isAddedWindow ---->" + isAddedWindow);
		return isAddedWindow;
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!this.mWindowView.isSupportGesture()) {
			return false;
		}

		final int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			this.mHandler.removeMessages(MSG_ADSORB_FLOAT_WINDOW);
			this.mHandler.removeMessages(MSG_HIDE_FLOAT_WINDOW);

			this.mHandler.removeMessages(MSG_START_MOVE_WINDOW);
			// Dragging is allowed only after the finger has been down for 100 ms, so movement
			// during a quick tap does not shift the window.
			this.mHandler.sendEmptyMessageDelayed(
					MSG_START_MOVE_WINDOW,
					MAX_START_MOVE_TIMEOUT);

			this.mOldPoint.x = this.mLayoutParams.x;
			this.mOldPoint.y = this.mLayoutParams.y;
			this.mWindowView.setImageResource();
			break;
		case MotionEvent.ACTION_MOVE:
			if (isCanMove) {
				int startX = v.getMeasuredWidth() / 2;
				int startY = v.getMeasuredHeight() / 2;
				int endX = (int) event.getRawX();
				int endY = (int) event.getRawY();
				// Centres the view under the finger: with a 100 px wide view and rawX 500, x
				// becomes 450.
				this.mLayoutParams.x = endX - startX;
				this.mLayoutParams.y = endY - startY;
				this.mWindowManager.updateViewLayout(
						this.mWindowView,
						this.mLayoutParams);
			}

			break;
		case MotionEvent.ACTION_UP: {
			this.mHandler.removeMessages(MSG_START_MOVE_WINDOW);
			isCanMove = false;
			DisplayMetrics dm = new DisplayMetrics();
			this.mWindowManager.getDefaultDisplay().getMetrics(dm);
			int boundRight = dm.widthPixels;
			int boundBottom = dm.heightPixels;
			int viewWidth = v.getMeasuredWidth();
			// Snaps to whichever half holds the view's centre: on a 1080 px wide screen, a 100 px
			// view at x=450 has its centre at 500 ≤ 540 and goes left.
			if (this.mLayoutParams.x + viewWidth / 2 <= boundRight / 2) {
				this.mLayoutParams.x = 0;
				this.mWindowView.setWindowGravity(Gravity.LEFT);
			} else {
				// The larger screen side lies at or past the right edge in either orientation.
				this.mLayoutParams.x = Math.max(boundRight, boundBottom);
				this.mWindowView.setWindowGravity(Gravity.RIGHT);
			}
			this.mWindowManager.updateViewLayout(
					this.mWindowView,
					this.mLayoutParams);

			Message message = mHandler.obtainMessage(MSG_ADSORB_FLOAT_WINDOW);
			this.mHandler.sendMessageDelayed(message,
					MAX_ADSORB_EDGE_TIMEOUT);

			// Offsets compare the press position with the snapped one, so a tap at the left edge
			// gives 0 and returns false, while a drag from x=0 to the right edge gives 1080 or
			// more and consumes the event.
			int offsetX = Math.abs(this.mOldPoint.x - this.mLayoutParams.x);
			int offsetY = Math.abs(this.mOldPoint.y - this.mLayoutParams.y);

			if (offsetX >= MAX_OFFSET || offsetY >= MAX_OFFSET) {
				this.isActivated = true;
				return true;
			}
		}
			break;
		default:
			WL.d(TAG, "onTouch -----> action: " + action);
			break;
		}
		return false;
	}

	/**
	 * toTop为true时将窗口移到屏幕高度十分之一处，否则恢复到之前的位置
	 */
	public void updateWindowViewY(boolean toTop) {
		if (mWindowManager != null && mLayoutParams != null) {
			if (toTop) {
				mLastPositionY = mLayoutParams.y;
				// A second true call without a false call in between saves the already raised y,
				// so calls should alternate; on a 1920 px screen the view moves to y=192.
				mLayoutParams.y = mScreenHeight / 10;
			} else {
				mLayoutParams.y = mLastPositionY;
			}
			this.mWindowManager.updateViewLayout(mWindowView, mLayoutParams);
		}
	}

	/**
	 * 删除悬浮窗口View
	 */
	public void removeWindowView(View windowView) {
		WL.d(TAG, "removeWindowView ---->");
		synchronized (mLock) {
			// Removes whichever view is passed in and clears isAddedWindow whether or not that
			// view is mWindowView.
			this.mWindowManager.removeView(windowView);
			this.isAddedWindow = false;
		}
	}

	/**
	 * 设置悬浮窗口点击监听事件
	 */
	public void setOnFloatWindowClickListener(
			FloatWindowView.OnFloatWindowClickListener listener) {
		// Has effect only after addWindowView has set mWindowView.
		if (this.mWindowView != null) {
			this.mWindowView.setOnFloatWindowClickListener(listener);
		}
	}
}
