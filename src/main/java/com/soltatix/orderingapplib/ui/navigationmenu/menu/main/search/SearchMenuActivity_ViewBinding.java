/*
 * Binds each view field of SearchMenuActivity to its view in the layout and releases the fields
 * again. Construction does every lookup at once, and unbind may then be called once only.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.main.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ferfalk.simplesearchview.SimpleSearchView;
import com.soltatix.orderingapplib.R;

public class SearchMenuActivity_ViewBinding implements Unbinder {
  private SearchMenuActivity target;

  public SearchMenuActivity_ViewBinding(SearchMenuActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // binding, as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public SearchMenuActivity_ViewBinding(SearchMenuActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the stated
    // type; the quoted field name goes into that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SimpleSearchView.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", FrameLayout.class);
    target.layoutEmptyResult = Utils.findRequiredViewAsType(source, R.id.layoutEmptyResult, "field 'layoutEmptyResult'", LinearLayout.class);
    target.rvSearchItem = Utils.findRequiredViewAsType(source, R.id.rvSearchItem, "field 'rvSearchItem'", RecyclerView.class);
    target.tvClearAll = Utils.findRequiredViewAsType(source, R.id.tvClearAll, "field 'tvClearAll'", TextView.class);
    target.rvMenuItem = Utils.findRequiredViewAsType(source, R.id.rvMenuItem, "field 'rvMenuItem'", RecyclerView.class);
    target.layoutResult = Utils.findRequiredViewAsType(source, R.id.layoutResult, "field 'layoutResult'", LinearLayout.class);
    target.ivInfo = Utils.findRequiredViewAsType(source, R.id.ivInfo, "field 'ivInfo'", ImageView.class);
    target.tvInfoTitle = Utils.findRequiredViewAsType(source, R.id.tvInfoTitle, "field 'tvInfoTitle'", TextView.class);
    target.tvInfoDesc = Utils.findRequiredViewAsType(source, R.id.tvInfoDesc, "field 'tvInfoDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchMenuActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so the binding holds no reference to
    // the activity afterward.
    this.target = null;

    // Nulling every field lets the views be freed even while the activity object lives on; the
    // fields must not be used after this.
    target.toolbar = null;
    target.searchView = null;
    target.toolbarContainer = null;
    target.layoutEmptyResult = null;
    target.rvSearchItem = null;
    target.tvClearAll = null;
    target.rvMenuItem = null;
    target.layoutResult = null;
    target.ivInfo = null;
    target.tvInfoTitle = null;
    target.tvInfoDesc = null;
  }
}
