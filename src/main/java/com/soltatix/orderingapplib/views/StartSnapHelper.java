/*
 * Replaces LinearSnapHelper's centre alignment with start alignment. findSnapView picks the item
 * to settle on, and calculateDistanceToFinalSnap returns how far to scroll so that item's
 * decorated start meets the list's start after padding. Both go through cached OrientationHelpers,
 * which are rebuilt whenever a different layout manager is passed in.
 */
package com.soltatix.orderingapplib.views;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps the first visible item to the start of the list instead of the centre. At the end of the
 * list, when the last item is fully shown, that item is the snapped one.
 */
public class StartSnapHelper extends LinearSnapHelper {

    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        // Only the axes the layout manager scrolls along get a distance; the other entry stays 0.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager));
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager));
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Layout managers other than LinearLayoutManager keep LinearSnapHelper's own centre
        // choice.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) return null;

        int lastComplete = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        if (lastComplete == layoutManager.getItemCount() - 1) {
            return layoutManager.findViewByPosition(lastComplete);
        }

        // The first item wins while at least half of it is shown, otherwise the next one.
        OrientationHelper helper = layoutManager.canScrollHorizontally()
                ? getHorizontalHelper(layoutManager) : getVerticalHelper(layoutManager);
        View firstView = layoutManager.findViewByPosition(first);
        if (firstView == null) return null;
        // shown is how much of the first item lies past the start padding: with padding 0, an item
        // 200 px long ending at 120 shows 120, which is at least 100, so it wins; ending at 80, it
        // loses to the next item.
        int shown = helper.getDecoratedEnd(firstView) - helper.getStartAfterPadding();
        if (shown >= helper.getDecoratedMeasurement(firstView) / 2) {
            return firstView;
        }
        View next = layoutManager.findViewByPosition(first + 1);
        // If the next item has no view, the first is kept rather than returning null.
        return next != null ? next : firstView;
    }

    private int distanceToStart(View targetView, OrientationHelper helper) {
        // An item starting 50 px before the padding edge gives -50, so the scroll goes back by 50;
        // one starting after it gives a positive, forward distance.
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        // The helper is reused while the same layout manager is passed; any other manager gets a
        // freshly created helper.
        if (verticalHelper == null || verticalHelper.getLayoutManager() != layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }
}
