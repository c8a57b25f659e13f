/*
 * Shows a floating icon that keeps a left or right side and, on demand, a column of message cards
 * that replace it. setWindowMessageData stacks each card one slot below the last, slides it in
 * from the current side and posts a check that removes it after 15 seconds unless auto-hide is
 * paused. A card click pauses auto-hide, and a later setCancelAutoHide call removes the clicked
 * card. When the last card slides out, the icon fades back in. The side should be set through
 * setLeftImageResource, setRightImageResource or setWindowGravity before a card is added, since it
 * picks the card's alignment and slide direction.
 */
package com.hn669.sdk.inner.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn669.sdk.inner.core.HttpEngineApi;
import com.hn669.sdk.inner.params.bean.WindowMessage;
import com.hn669.sdk.inner.utils.ResUtils;
import com.hn669.sdk.inner.utils.XmlUtils;
import com.squareup.picasso.Picasso;

public final class FloatWindowView
        extends FrameLayout {
    /**
     * Delay from adding a card to its first hide check; rescheduled checks also count down from
     * this value.
     */
    private static final long HIDE_WINDOW_VIEW_DELAY_MILLIS = 15 * 1000L;
    /**
     * A hide check that runs within this long after setCancelAutoHide keeps the card and
     * reschedules instead of removing it.
     */
    private static final long HIDE_WINDOW_VIEW_RESUME_MILLIS = 10 * 1000L;
    private static final String PROPERTY_TRANSLATION_X = "translationX";
    private final int mLeftIconResId;
    private final int mRightIconResId;
    private final int mIconResId;
    /**
     * Side used for slide direction, card alignment and selected state; any value but
     * Gravity.RIGHT, this default included, is handled as the left side.
     */
    private int mCurrentGravity = Gravity.NO_GRAVITY;
    private ImageView mFloatIcon;
    private FrameLayout mWindowMessageParentView;
    /**
     * Card last clicked; setCancelAutoHide removes it 500 ms later and clears this field.
     */
    private View mCurrentClickView;
    /**
     * True from a card click until setCancelAutoHide(false); while true, hide checks only
     * reschedule themselves every 15 seconds.
     */
    private volatile boolean cancelAutoHide = false;
    /**
     * Zero until setCancelAutoHide is first called, so checks before that see a huge elapsed time
     * and remove their card.
     */
    private long mLastResumeAutoHideTime;
    /**
     * Float window types that have their own icon set; the stored type is accepted when this text
     * contains it.
     */
    private String iconType = "fanli,hongbao,kefu,mianfei";

    public FloatWindowView(Context context) {
        this(context, null);
    }

    public FloatWindowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Layout and view ids are resolved by name at run time, so the layout must define both
        // named views.
        int layoutId = ResUtils.getLayoutIdentifier(context, "inner_customview_float_window");
        int floatWindowId = ResUtils.getViewIdentifier(context, "customview_float_window_icon");
        int floatWindowMessageId = ResUtils.getViewIdentifier(context, "customview_float_window_message");
        String type = HttpEngineApi.getInstance().getEngineConduits().readFloatWindowType();

        // The red-package channel wins over the stored type; otherwise a listed type picks its
        // suffixed icons, and any other type, or none, falls back to the plain icons.
        if (XmlUtils.isRedPackageChannel()) {
            mLeftIconResId = ResUtils.getDrawableIdentifier(context, "wan_icon_float_window_left_hongbao");
            mRightIconResId = ResUtils.getDrawableIdentifier(context, "wan_icon_float_window_right_hongbao");
            mIconResId = ResUtils.getDrawableIdentifier(context, "wan_icon_float_window_hongbao");

        } else {
            if (!TextUtils.isEmpty(type) && iconType.contains(type)) {
                mLeftIconResId = ResUtils.getDrawableIdentifier(context, "wan_icon_float_window_left_" + type);
                mRightIconResId = ResUtils.getDrawableIdentifier(context, "wan_icon_float_window_right_" + type);
                mIconResId = ResUtils.getDrawableIdentifier(context, "wan_icon_float_window_" + type);

            } else {
                mLeftIconResId = ResUtils.getDrawableIdentifier(context, "wan_icon_float_window_left");
                mRightIconResId = ResUtils.getDrawableIdentifier(context, "wan_icon_float_window_right");
                mIconResId = ResUtils.getDrawableIdentifier(context, "wan_icon_float_window");
            }
        }

        // Inflating with this view as root attaches the layout to it, so the returned view is this
        // FrameLayout and both lookups search it.
        View view = LayoutInflater.from(context).inflate(layoutId, this);
        mFloatIcon = (ImageView) view.findViewById(floatWindowId);
        mFloatIcon.setImageResource(mIconResId);
        mWindowMessageParentView = (FrameLayout) view.findViewById(floatWindowMessageId);

        // Icon taps go to the listener; with no listener set, a tap does nothing.
        mFloatIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onWindowClick(v);
                }
            }
        });
    }

    /**
     * 根据消息数量更新消息View与浮标的显示状态
     */
    private void checkWindowMessageViewStatus() {
        // Runs after each card's slide-out ends, so the icon comes back once the last card is
        // gone.
        boolean visible = mWindowMessageParentView.getChildCount() > 0;
        setWindowMessageViewVisible(visible);
    }

    /**
     * 重新设置页面消息构建动画
     *
     * @return 当前自定义的动画
     */
    private LayoutTransition createCustomLayoutAnimations() {
        LayoutTransition layoutTransition = new LayoutTransition();
        PropertyValuesHolder pvhLeft;
        PropertyValuesHolder pvhRight;
        // Cards travel 220dp: on the right side they enter from 220dp to the right of their place
        // and leave the same way; otherwise they use -220dp and move on the left.
        int translationX = ResUtils.dip2px(getContext(), 220);
        if (mCurrentGravity == Gravity.RIGHT) {
            pvhLeft = PropertyValuesHolder.ofFloat(PROPERTY_TRANSLATION_X,
                    translationX, 0);
            pvhRight = PropertyValuesHolder.ofFloat(PROPERTY_TRANSLATION_X,
                    0, translationX);
        } else {
            pvhLeft = PropertyValuesHolder.ofFloat(PROPERTY_TRANSLATION_X,
                    -translationX, 0);
            pvhRight = PropertyValuesHolder.ofFloat(PROPERTY_TRANSLATION_X,
                    0, -translationX);
        }

        // LayoutTransition clones this animator and retargets it at the child being added, so this
        // view is only a placeholder target.
        ObjectAnimator animIn = ObjectAnimator.ofPropertyValuesHolder(this, pvhLeft).
                setDuration(layoutTransition.getDuration(LayoutTransition.APPEARING));
        layoutTransition.setAnimator(LayoutTransition.APPEARING, animIn);
        // The 800 ms transition duration set here replaces the default duration copied into the
        // animator above.
        layoutTransition.setDuration(LayoutTransition.APPEARING, 800);
        layoutTransition.setInterpolator(LayoutTransition.APPEARING, new AccelerateDecelerateInterpolator());

        ObjectAnimator animOut = ObjectAnimator.ofPropertyValuesHolder(this, pvhRight).
                setDuration(layoutTransition.getDuration(LayoutTransition.DISAPPEARING));
        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, animOut);
        layoutTransition.setDuration(LayoutTransition.DISAPPEARING, 800);
        layoutTransition.setInterpolator(LayoutTransition.DISAPPEARING, new AccelerateDecelerateInterpolator());
        // The transition runs a clone of this animator, and the clone keeps this listener, so it
        // fires after every card removal.
        animOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                checkWindowMessageViewStatus();
            }
        });
        return layoutTransition;
    }

    /**
     * 构建消息展示对话框内容
     *
     * @param message     展示消息实体
     * @return 消息展示构建成功的布局
     */
    private View createWindowMessageView(final WindowMessage message) {
        // Builds one card as a horizontal row holding an icon, the message text and a close
        // button; taps on the row outside the close button count as a message click.
        int backgroundResId = ResUtils.getDrawableIdentifier(getContext(), "hnssn_float_window_message_background");
        //背景
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setBackgroundResource(backgroundResId);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        //消息点击回调监听
        linearLayout.setOnClickListener(new OnWindowMessageClickListener(message));
        // Selected state follows the side at build time; a card keeps it even if the side changes
        // later.
        linearLayout.setSelected(mCurrentGravity == Gravity.RIGHT);
        //图标
        ImageView imageView = new ImageView(getContext());
        // The local icon is shown until Picasso loads the remote one, and stays on error or
        // when the message has no icon address.
        imageView.setImageResource(mIconResId);
        imageView.setBackgroundColor(0);
        if (!TextUtils.isEmpty(message.getIcon())) {
            Picasso.with(getContext())
                    .load(message.getIcon())
                    .error(mIconResId)
                    .into(imageView);
        }
        // 30dp square icon with a 10dp margin on every side.
        int iconSize = ResUtils.dip2px(getContext(), 30);
        int iconPadding = ResUtils.dip2px(getContext(), 10);
        LinearLayout.LayoutParams iconLayoutParams =
                new LinearLayout.LayoutParams(iconSize, iconSize);
        iconLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        iconLayoutParams.setMargins(iconPadding, iconPadding, iconPadding, iconPadding);
        linearLayout.addView(imageView, iconLayoutParams);


        //文字内容，最多两行，超出显示...
        TextView textView = new TextView(getContext());
        textView.setText(message.getContent());
        textView.setTextColor(0xFF333333);
        textView.setTextSize(12);
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Text width stays between 100dp and 150dp; longer text wraps to a second line and then
        // ends in an ellipsis.
        textView.setMaxWidth(ResUtils.dip2px(getContext(), 150));
        textView.setMinWidth(ResUtils.dip2px(getContext(), 100));
        LinearLayout.LayoutParams textLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.addView(textView, textLayoutParams);

        //关闭
        int closeDrawableResId = ResUtils.getDrawableIdentifier(getContext(), "hnssn_icon_window_close");
        int closeDrawablePadding = ResUtils.dip2px(getContext(), 15);
        ImageView innerCloseClickView = new ImageView(getContext());
        innerCloseClickView.setImageResource(closeDrawableResId);
        innerCloseClickView.setPadding(closeDrawablePadding, closeDrawablePadding,
                closeDrawablePadding, closeDrawablePadding);
        innerCloseClickView.setBackgroundColor(0);
        // Closing removes the whole row, found as the close button's parent.
        innerCloseClickView.setOnClickListener(new OnCloseClickListener());
        LinearLayout.LayoutParams closeLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        closeLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.addView(innerCloseClickView, closeLayoutParams);

        return linearLayout;
    }

    /**
     * @param visible 是否展示消息的View
     */
    private void setWindowMessageViewVisible(boolean visible) {
        // The listener hears onWindowBallVisibleChanged only when the icon is not already in the
        // target state, so repeated calls with the same value do not repeat the callback.
        if (visible) {
            if (listener != null) {
                if (mFloatIcon.getVisibility() != View.GONE) {
                    listener.onWindowBallVisibleChanged(false);
                }
            }
            mFloatIcon.setVisibility(View.GONE);
        } else {
            if (listener != null) {
                if (mFloatIcon.getVisibility() != View.VISIBLE) {
                    listener.onWindowBallVisibleChanged(true);
                }
            }
            // Alpha starts at zero so the icon fades in through startWindowBallAnimator; the fade
            // runs on every call with false, even when the icon was already shown.
            mFloatIcon.setImageAlpha(0);
            mFloatIcon.setVisibility(View.VISIBLE);
            startWindowBallAnimator();
        }
        mWindowMessageParentView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 悬浮球 浮标 渐显动画
     */
    private void startWindowBallAnimator() {
        // Image alpha climbs from 0 to 255 over 500 ms after a 500 ms delay, so the fade ends one
        // second after the call.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0x00, 0xFF);
        valueAnimator.setDuration(500L);
        valueAnimator.setStartDelay(500L);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                mFloatIcon.setImageAlpha(value);
            }
        });
        valueAnimator.start();
    }

    /**
     * 判断当前是否支持手势操作
     * 当浮标可见的时候，则说明当前浮标可以支持手势，否则，存在消息对话框，拒绝手势的操作
     *
     * @return true 支持
     */
    public final boolean isSupportGesture() {
        // False while cards are shown, because the icon is then GONE.
        return mFloatIcon != null && mFloatIcon.getVisibility() == View.VISIBLE;
    }

    /**
     * 设置是否取消消息的自动隐藏
     *
     * @param cancelAutoHide 取消自动
     */
    public void setCancelAutoHide(boolean cancelAutoHide) {
        // Recording the time restarts the 10-second grace window in HideWindowMessageRunnable: a
        // check 4 seconds later reschedules itself 11 seconds on.
        this.mLastResumeAutoHideTime = System.currentTimeMillis();
        this.cancelAutoHide = cancelAutoHide;
        // The clicked card is read when the delayed removal runs, not now, so a click within those
        // 500 ms changes which card goes.
        if (mCurrentClickView != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWindowMessageParentView.removeView(mCurrentClickView);
                    mCurrentClickView = null;
                }
            }, 500);
        }
    }

    /**
     * 重新设置预留浮标图标图片
     */
    public void setImageResource() {
        // While cards remain, the icon stays hidden; otherwise full view opacity and the side-less
        // icon come back. The side is not reset, so later cards keep it.
        if (mWindowMessageParentView != null && mWindowMessageParentView.getChildCount() > 0) {
            setWindowMessageViewVisible(true);
        } else if (mFloatIcon != null) {
            setAlpha(1.0f);
            mFloatIcon.setImageResource(mIconResId);
        }
    }

    /**
     * 设置靠左的预留浮动图标
     */
    public void setLeftImageResource() {
        if (mFloatIcon != null) {
            mFloatIcon.setImageResource(mLeftIconResId);
            // The side changes only when the icon exists, so icon image and side stay in step.
            this.mCurrentGravity = Gravity.LEFT;
        }

    }

    /**
     * @param listener listener
     */
    public void setOnFloatWindowClickListener(OnFloatWindowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnTouchListener(final OnTouchListener onTouchListener) {
        // The icon is clickable and consumes touches that start on it, so the same listener is set
        // on it too; mFloatIcon is set in the constructor.
        super.setOnTouchListener(onTouchListener);
        mFloatIcon.setOnTouchListener(onTouchListener);
    }

    /**
     * onWindowBallVisibleChanged(false) means the icon was hidden for cards; true means it is
     * coming back.
     */
    public interface OnFloatWindowClickListener {

        void onWindowClick(View floatWindowView);

        void onWindowMessageClick(View view, WindowMessage message);

        void onWindowBallVisibleChanged(boolean present);
    }

    /**
     * 重新设置靠右的图标
     */
    public void setRightImageResource() {
        if (mFloatIcon != null) {
            mFloatIcon.setImageResource(mRightIconResId);
            this.mCurrentGravity = Gravity.RIGHT;
        }

    }

    public final void setWindowGravity(int gravity) {
        // Sets the side without changing the icon image, unlike the left and right setters.
        this.mCurrentGravity = gravity;
    }

    public void setWindowMessageData(final WindowMessage message) {
        // A null message is ignored and changes nothing.
        if (message != null) {
            setWindowMessageViewVisible(true);
            // A fresh transition is built per card so it uses the current side; cards already
            // shown will also leave in the direction of the latest one.
            mWindowMessageParentView.setLayoutTransition(createCustomLayoutAnimations());
            int childCount = mWindowMessageParentView.getChildCount();
            int windowMessageHeight = ResUtils.dip2px(getContext(), 45);
            int windowMessagePadding = ResUtils.dip2px(getContext(), 5);
            // Each card is 45dp high; the 55dp top margin set next is one slot step, 45dp plus two
            // 5dp paddings.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, windowMessageHeight);
            if (mCurrentGravity == Gravity.RIGHT) {
                layoutParams.setMargins(0, windowMessageHeight + windowMessagePadding + windowMessagePadding,
                        0, windowMessagePadding);
                layoutParams.gravity = Gravity.END;
            } else {
                layoutParams.setMargins(0, windowMessageHeight + windowMessagePadding + windowMessagePadding,
                        0, windowMessagePadding);
                layoutParams.gravity = Gravity.START;
            }
            // This replaces the margins above. The card goes one slot below the last card that
            // stands, so a card removed earlier leaves no overlap: the third slot (2) gets top
            // 55×2+5 = 115dp.
            int slot = childCount;
            if (childCount > 0) {
                LayoutParams last = (LayoutParams) mWindowMessageParentView.getChildAt(childCount - 1).getLayoutParams();
                // Integer division recovers the last card's slot exactly, since its top was
                // step×slot+padding in the same pixels: a card at 115dp gives (115−5)/55+1 = 3.
                slot = (last.topMargin - windowMessagePadding) / layoutParams.topMargin + 1;
            }
            layoutParams.setMargins(0, layoutParams.topMargin * slot + windowMessagePadding,
                    0, windowMessagePadding);

            View messageView = createWindowMessageView(message);

            mWindowMessageParentView.addView(messageView, layoutParams);
            // Every card gets its own hide check, first run 15 seconds after the card is added.
            postDelayed(new HideWindowMessageRunnable(messageView), HIDE_WINDOW_VIEW_DELAY_MILLIS);
        }
    }

    /**
     * Removes its card when a check finds auto-hide active and more than 10 seconds passed since
     * the last setCancelAutoHide call; otherwise it posts a new check, so checks go on until one
     * removes.
     */
    private final class HideWindowMessageRunnable implements Runnable {

        private final View removeView;

        public HideWindowMessageRunnable(View removeView) {
            this.removeView = removeView;
        }

        @Override
        public void run() {
            if (!cancelAutoHide) {
                // abs keeps the elapsed time positive if the wall clock moves backwards.
                long lastResumeTime = Math.abs(System.currentTimeMillis() - mLastResumeAutoHideTime);
                if (lastResumeTime > HIDE_WINDOW_VIEW_RESUME_MILLIS) {
                    mWindowMessageParentView.removeView(removeView);
                } else {
                    // Waits out the rest of 15 seconds from the resume: resumed 4000 ms ago gives
                    // a new check in 11000 ms; since elapsed is at most 10 seconds here, the wait
                    // is 5 to 15 seconds.
                    long hideTime = Math.abs(HIDE_WINDOW_VIEW_DELAY_MILLIS - lastResumeTime);
                    postDelayed(new HideWindowMessageRunnable(removeView), hideTime);
                }
            } else {
                // 已取消自动隐藏，延后再次检查
                postDelayed(new HideWindowMessageRunnable(removeView), HIDE_WINDOW_VIEW_DELAY_MILLIS);
            }
        }
    }

    /**
     * Set only through setOnFloatWindowClickListener; every use checks it for null.
     */
    private OnFloatWindowClickListener listener;

    private final class OnWindowMessageClickListener implements OnClickListener {

        private final WindowMessage message;

        public OnWindowMessageClickListener(WindowMessage message) {
            this.message = message;
        }

        @Override
        public void onClick(View v) {
            // Pausing auto-hide keeps every card, not just this one, until
            // setCancelAutoHide(false).
            cancelAutoHide = true;
            mCurrentClickView = v;
            if (listener != null) {
                listener.onWindowMessageClick(v, message);
            }
        }
    }

    private final class OnCloseClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            // The close button sits directly in the card row, so its parent is the card; removing
            // it runs the slide-out transition.
            ViewParent parent = view.getParent();
            if (parent instanceof View) {
                mWindowMessageParentView.removeView((View) parent);
            }
        }
    }

}
