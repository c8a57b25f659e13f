package com.pellalix.channelsdk.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable span of text in its own text and background colours, with no underline; a click goes
 * to onSpanClick. The pressed colours are kept for a movement method that tracks presses.
 */
public abstract class QMUITouchableSpan extends ClickableSpan {

    /**
     * Each colour is an ARGB value, not a resource id.
     */
    private final int normalTextColor;
    private final int pressedTextColor;
    private final int normalBackgroundColor;
    private final int pressedBackgroundColor;

    public QMUITouchableSpan(int normalTextColor, int pressedTextColor, int normalBackgroundColor, int pressedBackgroundColor) {
        this.normalTextColor = normalTextColor;
        this.pressedTextColor = pressedTextColor;
        this.normalBackgroundColor = normalBackgroundColor;
        this.pressedBackgroundColor = pressedBackgroundColor;
    }

    public abstract void onSpanClick(View widget);

    @Override
    public void onClick(View widget) {
        // Forwarded so subclasses only implement onSpanClick.
        onSpanClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Always draws the normal colours. The underline that ClickableSpan draws by default is
        // turned off.
        ds.setColor(normalTextColor);
        // A bgColor of 0 draws no background.
        ds.bgColor = normalBackgroundColor;
        ds.setUnderlineText(false);
    }
}
