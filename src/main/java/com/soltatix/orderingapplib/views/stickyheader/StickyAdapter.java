package com.soltatix.orderingapplib.views.stickyheader;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter that can also create and bind a header for the section of any item, for
 * showing that header pinned above the list.
 *
 * @param <HVH> holder of the pinned header
 * @param <VH>  holder of the list's rows
 */
public abstract class StickyAdapter<HVH extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    /**
     * The header (section) the item at itemPosition belongs to; the value is passed back to
     * onBindHeaderViewHolder.
     */
    public abstract int getHeaderPositionForItem(int itemPosition);

    public abstract void onBindHeaderViewHolder(HVH holder, int headerPosition);

    public abstract HVH onCreateHeaderViewHolder(ViewGroup parent);
}
