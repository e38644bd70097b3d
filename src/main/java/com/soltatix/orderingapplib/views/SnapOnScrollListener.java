/*
 * Tracks which item the SnapHelper would settle on and calls the listener only when that position
 * differs from the last one reported. With NOTIFY_ON_SCROLL the check runs on every scroll step;
 * with NOTIFY_ON_SCROLL_STATE_IDLE it runs once each time scrolling comes to rest. snapPosition
 * holds the last reported value and starts at NO_POSITION, so the first real snap is always
 * reported.
 */
package com.soltatix.orderingapplib.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Reports the position of the item the SnapHelper snaps to, each time it changes: while scrolling
 * or only once the list is idle, as chosen by the Behavior.
 */
public class SnapOnScrollListener extends RecyclerView.OnScrollListener {

    public enum Behavior {
        NOTIFY_ON_SCROLL,
        NOTIFY_ON_SCROLL_STATE_IDLE
    }

    public interface OnSnapPositionChangeListener {
        /**
         * @param position adapter position of the snapped item, or RecyclerView.NO_POSITION
         */
        void onSnapPositionChange(int position);
    }

    private final SnapHelper snapHelper;
    private final Behavior behavior;
    private final OnSnapPositionChangeListener listener;
    private int snapPosition = RecyclerView.NO_POSITION;

    public SnapOnScrollListener(SnapHelper snapHelper, Behavior behavior, OnSnapPositionChangeListener listener) {
        this.snapHelper = snapHelper;
        this.behavior = behavior;
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL) {
            notifyIfChanged(recyclerView);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            notifyIfChanged(recyclerView);
        }
    }

    private void notifyIfChanged(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Without a layout manager the check is skipped and snapPosition keeps its last value.
        if (layoutManager == null) return;
        View snapView = snapHelper.findSnapView(layoutManager);
        // No snap view counts as NO_POSITION: going from 3 to an empty result is reported once,
        // and a second empty check is not.
        int position = snapView == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(snapView);
        if (position != snapPosition) {
            snapPosition = position;
            if (listener != null) listener.onSnapPositionChange(position);
        }
    }
}
