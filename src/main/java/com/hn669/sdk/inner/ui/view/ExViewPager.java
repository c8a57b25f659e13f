/*
 * A ViewPager whose paging can be switched off. While gestureSlideEnable is false, touch
 * interception, touch handling and key paging all return false without reaching ViewPager, so the
 * user cannot change pages by gesture or key.
 */
package com.hn669.sdk.inner.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class ExViewPager extends ViewPager {


    /**
     * Starts false, so gesture paging stays off until setGestureSlideEnable(true) is called.
     */
    private boolean gestureSlideEnable = false;

    public ExViewPager(Context context) {
        super(context);
    }

    public ExViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean executeKeyEvent(@NonNull KeyEvent event) {
        if(gestureSlideEnable) {
            return super.executeKeyEvent(event);
        }
        return false;
    }

    public boolean isGestureSlideEnable() {
        return gestureSlideEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(gestureSlideEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(gestureSlideEnable) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    /**
     * Takes effect from the next event onward.
     */
    public void setGestureSlideEnable(boolean gestureSlideEnable) {
        this.gestureSlideEnable = gestureSlideEnable;
    }
}
