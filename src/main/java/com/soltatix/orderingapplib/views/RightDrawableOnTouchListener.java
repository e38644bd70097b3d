package com.soltatix.orderingapplib.views;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Touch listener that reports a touch released on the right compound drawable (e.g. the show
 * password eye) of the given view. Other touches are left to the view (onTouch returns false).
 */
public abstract class RightDrawableOnTouchListener implements View.OnTouchListener {

    private final TextView view;

    /**
     * @param view the field whose right drawable and size are used
     */
    public RightDrawableOnTouchListener(TextView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) return false;
        Drawable drawable = view.getCompoundDrawables()[2];
        if (drawable == null) return false;

        // The drawable sits inside the right padding, after the drawable padding.
        int left = view.getWidth() - view.getPaddingRight() - drawable.getBounds().width() - view.getCompoundDrawablePadding();
        float x = event.getX();
        float y = event.getY();
        if (x >= left && x <= view.getWidth() && y >= 0 && y <= view.getHeight()) {
            return onDrawableTouch(event);
        }
        return false;
    }

    public abstract boolean onDrawableTouch(MotionEvent event);
}
