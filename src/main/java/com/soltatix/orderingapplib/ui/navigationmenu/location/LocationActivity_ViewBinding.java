/*
 * Binds LocationActivity's annotated view fields by id and clears them again. The one-argument
 * constructor searches the window's decor view, while the two-argument one searches any given
 * root. Each lookup fails if the id is missing or the view has another type. unbind nulls its
 * target before the fields, so a second call throws IllegalStateException instead of running
 * twice.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.location;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ferfalk.simplesearchview.SimpleSearchView;
import com.google.android.material.tabs.TabLayout;
import com.soltatix.orderingapplib.R;

public class LocationActivity_ViewBinding implements Unbinder {
    private LocationActivity target;

    public LocationActivity_ViewBinding(LocationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LocationActivity_ViewBinding(LocationActivity target, View source) {
        this.target = target;

        // The quoted field description is used in the error message when the lookup fails.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SimpleSearchView.class);
        target.frameSearch = Utils.findRequiredViewAsType(source, R.id.frameSearch, "field 'frameSearch'", FrameLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        LocationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases each view reference so the activity no longer holds views after unbinding.
        target.tvTitle = null;
        target.ivSearch = null;
        target.toolbar = null;
        target.searchView = null;
        target.frameSearch = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.ivBack = null;
    }
}
