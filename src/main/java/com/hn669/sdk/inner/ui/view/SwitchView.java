package com.hn669.sdk.inner.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The show-password switch: a click flips its opened state before the click listener runs, and
 * it draws a track and knob, blue and to the right when opened, grey and to the left when closed.
 */
public class SwitchView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A plain View takes no clicks, so without this performClick would never run.
        setClickable(true);
    }

    public boolean isOpened() {
        return opened;
    }

    @Override
    public boolean performClick() {
        // Flipped before super.performClick so that the click listener already sees the new state
        // through isOpened.
        opened = !opened;
        invalidate();
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r is half the height, so the track's ends are half circles. For example, 60x30 gives r
        // 15.
        float w = getWidth(), h = getHeight(), r = h / 2f;
        paint.setColor(opened ? 0xFF1D97FD : 0xFFBDBDBD);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob's radius of r - 3 leaves a 3px margin. Its center is r from the left when
        // closed and w - r when opened.
        canvas.drawCircle(opened ? w - r : r, r, r - 3, paint);
    }
}
