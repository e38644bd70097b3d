/*
 * Runs the menu search screen: each submitted query of three or more characters joins a list of at
 * most three search texts, and the menu items matching any of them are listed below. The texts,
 * the presenter and the callback are static so that SearchMenuItemAdapter and SearchTextAdapter
 * can reach them, and onCreate must fill them before any filter result or chip tap arrives. Every
 * change to the texts is followed by updateSearchTextAdapter and a new filter. The filter's result
 * comes back through onFilteredItemsChange, which switches between the result list and the empty
 * panel.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.main.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ferfalk.simplesearchview.SimpleSearchView;
import com.ferfalk.simplesearchview.utils.DimensUtils;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.ui.base.BaseActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuActivity;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchMenuActivity extends BaseActivity implements SearchContract.View {

    //STATIC
    public static SearchPresenter presenter;
    /**
     * Set in onCreate; the adapters call it to remove a tapped text and to report each filter's
     * result count.
     */
    public static SearchCallback searchCallback;
    /**
     * Holds the newest text last and the oldest first. It is static, so it outlives one screen
     * instance, and onCreate does not reset it; the chip adapter keeps this same list, and the
     * item filter copies it.
     */
    public static List<String> searchTexts = new ArrayList<>();


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.searchView)
    SimpleSearchView searchView;
    @BindView(R.id.toolbar_container)
    FrameLayout toolbarContainer;
    @BindView(R.id.layoutEmptyResult)
    LinearLayout layoutEmptyResult;
    @BindView(R.id.rvSearchItem)
    RecyclerView rvSearchItem;
    @BindView(R.id.tvClearAll)
    TextView tvClearAll;
    @BindView(R.id.rvMenuItem)
    RecyclerView rvMenuItem;
    @BindView(R.id.layoutResult)
    LinearLayout layoutResult;
    @BindView(R.id.ivInfo)
    ImageView ivInfo;
    @BindView(R.id.tvInfoTitle)
    TextView tvInfoTitle;
    @BindView(R.id.tvInfoDesc)
    TextView tvInfoDesc;


    SearchMenuItemAdapter searchMenuItemAdapter;
    SearchTextAdapter searchTextAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_menu);
        ButterKnife.bind(this);
        setToolbar();

        // Made before the adapters are set up, since tapped item rows show their refusal messages
        // through it.
        presenter = new SearchPresenter(this, this);
        // Starts with the empty panel shown and the chip row hidden, as nothing has been filtered
        // yet; the item adapter also starts with no rows.
        layoutEmptyResult.setVisibility(View.VISIBLE);
        rvSearchItem.setVisibility(View.GONE);
        tvClearAll.setVisibility(View.GONE);

        //Menu Item List
        rvMenuItem.hasFixedSize();
        rvMenuItem.setLayoutManager(new LinearLayoutManager(this));
        // Searches the whole menu as MenuActivity's presenter holds it, so that presenter must
        // already exist when this screen opens.
        searchMenuItemAdapter = new SearchMenuItemAdapter(MenuActivity.presenter.getAllMenuItems(), this);
        rvMenuItem.setAdapter(searchMenuItemAdapter);

        //Search Text List
        rvSearchItem.hasFixedSize();
        rvSearchItem.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        searchTextAdapter = new SearchTextAdapter(searchTexts);
        rvSearchItem.setAdapter(searchTextAdapter);

        // Clearing every text and filtering again gives an empty result, which brings back the
        // no-results panel.
        tvClearAll.setOnClickListener(v -> {
            searchTexts.clear();
            updateSearchTextAdapter();
            // The constraint is not read; the filter matches against the text list, so an empty
            // string here only forces a rerun.
            searchMenuItemAdapter.getFilter().filter("");

        });

        searchCallback = new SearchCallback() {
            @Override
            public void onSearchTextClear(int position) {
                // position comes from the tapped chip; after removal the remaining texts are
                // filtered again.
                searchTexts.remove(position);
                updateSearchTextAdapter();
                searchMenuItemAdapter.getFilter().filter("");
            }

            @Override
            public void onFilteredItemsChange(int noOfItems) {
                // Zero results swap the list for the empty panel with its no-results image and
                // messages; any other count does the reverse.
                if(noOfItems==0){
                    layoutEmptyResult.setVisibility(View.VISIBLE);
                    ivInfo.setImageDrawable(ContextCompat.getDrawable(SearchMenuActivity.this, R.drawable.no_results));
                    tvInfoTitle.setText(getString(R.string.no_results));
                    tvInfoDesc.setText(getString(R.string.sorry_there_are_no_results_that_matches_your_search_please_try_another_one));
                    rvMenuItem.setVisibility(View.GONE);
                }else{
                    layoutEmptyResult.setVisibility(View.GONE);
                    rvMenuItem.setVisibility(View.VISIBLE);
                }
            }
        };

        ClickGuard.guard(tvClearAll);
    }

    /**
     * Shows the chip row and Clear All only while at least one text is held, then redraws every
     * chip so that their bound positions match the list again.
     */
    public void updateSearchTextAdapter() {
        if (searchTexts.size() > 0) {
            rvSearchItem.setVisibility(View.VISIBLE);
            tvClearAll.setVisibility(View.VISIBLE);
        } else {
            rvSearchItem.setVisibility(View.GONE);
            tvClearAll.setVisibility(View.GONE);
        }
        searchTextAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        // The search view needs the inflated search menu item, so it is set up here rather than in
        // onCreate.
        setSearchView(menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



    //SET TOOLBAR
    public void setToolbar() {
        toolbar.setTitle("");
        toolbar.setSubtitle("");
        setSupportActionBar(toolbar);
    }

    //SEARCHVIEW
    public void setSearchView(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);
        // Moves the reveal animation's center left by MenuActivity's padding, which is given in dp
        // and turned into pixels for this screen.
        searchView.getRevealAnimationCenter().x -= DimensUtils.convertDpToPx(MenuActivity.EXTRA_REVEAL_CENTER_PADDING, this);
        // Opens the search field at once, because this screen exists only to search.
        searchView.showSearch();
        searchView.setOnQueryTextListener(new SimpleSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                MyUtils.hideSoftKeyboard(SearchMenuActivity.this);

                // A query under three characters, such as "ab", only shows a hint and leaves the
                // texts and results as they are.
                if (query.length() < 3) {
                    showMessage(getString(R.string.entertheminchar3forsearch));
                } else {
                    searchTexts.add(query);
                    // Keeps the newest three: with [a, b, c] held, submitting d gives [a, b, c,
                    // d], and dropping index 0 leaves [b, c, d]. The same query can be held twice,
                    // but the filter lists each item once.
                    if (searchTexts.size() > 3) {
                        searchTexts.remove(0);
                    }
                    // Filtering starts before the chips redraw; getFilter copies the list at this
                    // point, so the copy already includes the new text.
                    searchMenuItemAdapter.getFilter().filter(query);
                    updateSearchTextAdapter();
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextCleared() {
                return false;
            }
        });

        searchView.setOnSearchViewListener(new SimpleSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {

            }

            @Override
            public void onSearchViewClosed() {

            }

            @Override
            public void onSearchViewShownAnimation() {

            }

            @Override
            public void onSearchViewClosedAnimation() {

            }

            @Override
            public void onBackButtonPresed() {
                // The search view's back button closes the whole screen, not only the search
                // field.
                MyUtils.hideSoftKeyboard(SearchMenuActivity.this);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The search view gets the first chance at each result; when it reports that it handled
        // one, the activity's own handling is skipped.
        if (searchView.onActivityResult_2(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
