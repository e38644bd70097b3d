/*
 * Connects the search activity's view fields to the views in its layout, and releases them again.
 * ButterKnife.bind(this) in the activity's onCreate runs this after setContentView, so each lookup
 * finds an inflated view. A view that is missing or of the wrong type fails with an exception that
 * names the field. unbind nulls the same eleven fields; inputAddress is not among them.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.location.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ferfalk.simplesearchview.SimpleSearchView;
import com.soltatix.orderingapplib.R;

public class LocationSearchActivity_ViewBinding implements Unbinder {
  private LocationSearchActivity target;

  @UiThread
  public LocationSearchActivity_ViewBinding(LocationSearchActivity target) {
    // Looks the views up from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationSearchActivity_ViewBinding(LocationSearchActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SimpleSearchView.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", FrameLayout.class);
    target.ivInfo = Utils.findRequiredViewAsType(source, R.id.ivInfo, "field 'ivInfo'", ImageView.class);
    target.tvInfoTitle = Utils.findRequiredViewAsType(source, R.id.tvInfoTitle, "field 'tvInfoTitle'", TextView.class);
    target.tvInfoDesc = Utils.findRequiredViewAsType(source, R.id.tvInfoDesc, "field 'tvInfoDesc'", TextView.class);
    target.layoutEmptyResult = Utils.findRequiredViewAsType(source, R.id.layoutEmptyResult, "field 'layoutEmptyResult'", LinearLayout.class);
    target.rvLocation = Utils.findRequiredViewAsType(source, R.id.rvLocation, "field 'rvLocation'", RecyclerView.class);
    target.layoutResult = Utils.findRequiredViewAsType(source, R.id.layoutResult, "field 'layoutResult'", LinearLayout.class);
    target.rvPlace = Utils.findRequiredViewAsType(source, R.id.rvPlace, "field 'rvPlace'", RecyclerView.class);
    target.cardPlaces = Utils.findRequiredViewAsType(source, R.id.cardPlaces, "field 'cardPlaces'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationSearchActivity target = this.target;
    // Because target is nulled on the first call, a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.searchView = null;
    target.toolbarContainer = null;
    target.ivInfo = null;
    target.tvInfoTitle = null;
    target.tvInfoDesc = null;
    target.layoutEmptyResult = null;
    target.rvLocation = null;
    target.layoutResult = null;
    target.rvPlace = null;
    target.cardPlaces = null;
  }
}
