/*
 * Tests SearchMenuActivity as it is opened from the menu's search icon. The screen filters results
 * through an android Filter and reports each answer through the static
 * SearchMenuActivity.searchCallback. openSearch wraps that callback so every answer is counted,
 * and filtered() waits on that count after an action. openSearch must therefore run before any
 * filtered() call. Submitted queries are kept in the static SearchMenuActivity.searchTexts and
 * shown as chips, and the result list is the union of the matches for every kept query.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.main.search;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.OrderingTest;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuActivity;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SearchMenuActivityTest extends OrderingTest {

    /** Answers the result list's filter has delivered (it filters on its own thread). */
    private final AtomicInteger answers = new AtomicInteger();

    /** The search screen as the menu's search icon opens it, its filter's answers counted. */
    private SearchMenuActivity openSearch() {
        MenuActivity menu = openMenu();
        click(menu.findViewById(R.id.ivSearch));
        SearchMenuActivity search = open(SearchMenuActivity.class, nextStarted());
        // The screen's own callback is kept so the wrapper can forward to it; without forwarding,
        // the screen would never update its result and empty views.
        SearchCallback screen = SearchMenuActivity.searchCallback;
        // Installed only after open() returns, so the wrapper is the callback in place when the
        // tests act.
        SearchMenuActivity.searchCallback = new SearchCallback() {
            @Override
            public void onSearchTextClear(int position) {
                screen.onSearchTextClear(position);
            }

            @Override
            public void onFilteredItemsChange(int noOfItems) {
                screen.onFilteredItemsChange(noOfItems);
                // Counted after forwarding, so by the time waitFor sees the new count the screen
                // has already applied the answer.
                answers.incrementAndGet();
            }
        };
        return search;
    }

    /** Does the action, then waits for the filter's answer. */
    private void filtered(Runnable action) {
        // The count is read before the action, so an answer to an earlier action cannot end this
        // wait.
        int before = answers.get();
        action.run();
        waitFor(() -> answers.get() > before);
    }

    /** Types the query and submits it from the keyboard. */
    private void search(SearchMenuActivity search, String query) {
        // The first EditText inside the search view is the field the user types into.
        EditText field = find(search.findViewById(R.id.searchView), EditText.class);
        field.setText(query);
        // IME_ACTION_SEARCH is the keyboard's submit action, which is what triggers a search.
        filtered(() -> field.onEditorAction(EditorInfo.IME_ACTION_SEARCH));
    }

    private static List<String> texts(SearchMenuActivity search, int list) {
        List<String> texts = new ArrayList<>();
        RecyclerView view = search.findViewById(list);
        // A hidden list counts as no results, even if its adapter still holds rows from an earlier
        // answer.
        if (view.getVisibility() != View.VISIBLE) return texts;
        for (View row : rowViews(view)) texts.add(((TextView) row.findViewById(R.id.tvName)).getText().toString());
        return texts;
    }

    @Test
    public void resultsFollowTheChipsOfPastQueries() {
        SearchMenuActivity search = openSearch();

        search(search, "burger");
        // The lower-case query matches the capitalised names, so the match ignores case.
        assertEquals(Arrays.asList("Classic Burger", "Build-your-own Burger"), texts(search, R.id.rvMenuItem));
        // Results are the union over every kept query, each as a chip.
        search(search, "Pizza");
        // Chips keep each query as typed, in the order it was submitted.
        assertEquals(Arrays.asList("burger", "Pizza"), texts(search, R.id.rvSearchItem));
        assertEquals(Arrays.asList("Classic Burger", "Build-your-own Burger", "Margherita Pizza", "Pepperoni Pizza"),
                texts(search, R.id.rvMenuItem));

        // Tapping a chip drops it; "clear all" drops them all.
        filtered(() -> click(rowViews(search.findViewById(R.id.rvSearchItem)).get(0).findViewById(R.id.layoutMain)));
        assertEquals(Arrays.asList("Pizza"), SearchMenuActivity.searchTexts);
        assertEquals(Arrays.asList("Margherita Pizza", "Pepperoni Pizza"), texts(search, R.id.rvMenuItem));
        filtered(() -> click(search.findViewById(R.id.tvClearAll)));
        // With no queries left, the chip list is hidden and the empty state is shown.
        assertEquals(View.GONE, search.findViewById(R.id.rvSearchItem).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.layoutEmptyResult).getVisibility());
    }

    @Test
    public void shortQueryIsRefusedAndAnUnmatchedOneShowsNoResults() {
        SearchMenuActivity search = openSearch();

        EditText field = find(search.findViewById(R.id.searchView), EditText.class);
        // "ab" has two characters, fewer than the three required. The screen refuses it and runs
        // no filter, so the call is not wrapped in filtered(), which would wait for an answer that
        // never comes.
        field.setText("ab");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.entertheminchar3forsearch), message(search));
        // A refused query is not kept as a chip.
        assertEquals(0, SearchMenuActivity.searchTexts.size());

        search(search, "sushi");
        // A query with no matches is still kept as a chip.
        assertEquals(Arrays.asList("sushi"), texts(search, R.id.rvSearchItem));
        assertEquals(View.VISIBLE, search.findViewById(R.id.layoutEmptyResult).getVisibility());
        assertEquals(search.getString(R.string.no_results), text(search, R.id.tvInfoTitle));
        assertEquals(View.GONE, search.findViewById(R.id.rvMenuItem).getVisibility());
    }

    @Test
    public void anItemMatchingTwoQueriesIsListedOnceAndTagsMatchAsTyped() {
        SearchMenuActivity search = openSearch();

        search(search, "burger");
        // "classic" matches only Classic Burger, which is already in the results, so it is not
        // listed a second time.
        search(search, "classic");
        assertEquals(Arrays.asList("Classic Burger", "Build-your-own Burger"), texts(search, R.id.rvMenuItem));
        // Lemonade and Sparkling Water do not contain "vegan" in their names, so their match comes
        // from their tags. New matches are added after the earlier ones.
        search(search, "Vegan");
        assertEquals(Arrays.asList("Classic Burger", "Build-your-own Burger", "Lemonade", "Sparkling Water"),
                texts(search, R.id.rvMenuItem));
    }

    @Test
    public void aResultWithEmptyTagAndPictureListsIsShown() {
        SearchMenuActivity search = openSearch();
        // Item "202" is the Pepperoni Pizza result checked below. Its tag and image lists are made
        // empty rather than null.
        menuItem("202").setTagNames(new String[0]);
        menuItem("202").setImages(new ArrayList<>());

        search(search, "pepperoni");

        assertEquals(Arrays.asList("Pepperoni Pizza"), texts(search, R.id.rvMenuItem));
        View row = rowViews(search.findViewById(R.id.rvMenuItem)).get(0);
        // Empty tags hide the tag line, and no images hide the picture.
        assertEquals(View.GONE, row.findViewById(R.id.tvTags).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ivPicture).getVisibility());
    }

    @Test
    public void theShownResultsChangeOnlyWithTheFiltersAnswer() throws Exception {
        SearchMenuActivity search = openSearch();
        // The query is put straight into the static list without going through the UI, so no
        // filter has run yet.
        SearchMenuActivity.searchTexts.add("burger");
        Filter filter = search.searchMenuItemAdapter.getFilter();

        // The filter's own step, which runs on its thread, leaves the list the rows read alone.
        Method filtering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        filtering.setAccessible(true);
        // Runs only the filtering step on the test thread; publishResults is never called.
        filtering.invoke(filter, "burger");
        // A count of zero shows the filtering step did not write to the list that the adapter's
        // rows read.
        assertEquals(0, search.searchMenuItemAdapter.getItemCount());
    }
}
