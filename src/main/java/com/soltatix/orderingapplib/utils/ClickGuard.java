package com.soltatix.orderingapplib.utils;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Protects views against double taps: a tap that follows the previous accepted tap on the same
 * view within {@link #INTERVAL_MILLIS} is dropped.
 * <p>
 * guard() wraps the click listener the view has at that moment, whether set in code or by
 * android:onClick in XML, so it must be called after the listener is set. A view without a
 * listener is left as it is. The time base is SystemClock.uptimeMillis().
 */
public class ClickGuard {

    public static final long INTERVAL_MILLIS = 1000;

    private static final String TAG = "ClickGuard";

    public static void guard(View first, View... others) {
        guardView(first);
        if (others != null) {
            for (View view : others) {
                guardView(view);
            }
        }
    }

    private static void guardView(View view) {
        if (view == null) return;
        View.OnClickListener listener = getOnClickListener(view);
        if (listener == null) {
            if (view.hasOnClickListeners()) {
                Log.w(TAG, "Cannot read the click listener of " + view + "; left unguarded");
            }
            return;
        }
        if (listener instanceof GuardedListener) return;
        view.setOnClickListener(new GuardedListener(listener));
    }

    /** Reads View.mListenerInfo.mOnClickListener, the listener the framework calls on a click. */
    private static View.OnClickListener getOnClickListener(View view) {
        try {
            Method getListenerInfo = View.class.getDeclaredMethod("getListenerInfo");
            getListenerInfo.setAccessible(true);
            Object listenerInfo = getListenerInfo.invoke(view);
            if (listenerInfo == null) return null;
            Field field = listenerInfo.getClass().getDeclaredField("mOnClickListener");
            field.setAccessible(true);
            return (View.OnClickListener) field.get(listenerInfo);
        } catch (Exception e) {
            Log.w(TAG, "Reflection on View listener info failed", e);
            return null;
        }
    }

    /** Passes a click on only when the previous accepted click is at least INTERVAL_MILLIS old. */
    static class GuardedListener implements View.OnClickListener {

        private final View.OnClickListener wrapped;
        private long lastClick = -1;

        GuardedListener(View.OnClickListener wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public void onClick(View v) {
            long now = SystemClock.uptimeMillis();
            if (lastClick >= 0 && now - lastClick < INTERVAL_MILLIS) {
                return;
            }
            lastClick = now;
            wrapped.onClick(v);
        }
    }
}
