/*
 * Robolectric tests that drive MenuActivity the way a user would and read what its lists, tabs and
 * dialogs actually render. They cover the featured row, the category list with its discount
 * badges, the cart badge, filtering by tab, folding a category's header, clearing the cart with a
 * long press, taps on items whose category is no longer listed, a null item list, a failed load,
 * and items with no pictures. MenuPresenter.newOrder and MenuActivity.presenter are static and
 * shared with the screen. Some tests change the presenter after openMenu() and before clicking, so
 * the screen reacts to data it has already drawn.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.OrderingTest;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.item.ItemActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.search.SearchMenuActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MenuActivityTest extends OrderingTest {

    /**
     * Reads the view with the given id from each row that rowViews returns, in row order, so
     * asserts compare both content and order. A row without that view gives a null from
     * findViewById and fails with a NullPointerException.
     */
    private static List<String> names(RecyclerView list, int id) {
        List<String> names = new ArrayList<>();
        for (View row : rowViews(list)) names.add(((TextView) row.findViewById(id)).getText().toString());
        return names;
    }

    /**
     * Finds the row in rvCategory whose tvCategoryName equals the name. The tests call it again
     * after each click instead of keeping the view, so each check reads the row that shows that
     * name at that moment.
     */
    private static View category(MenuActivity menu, String name) {
        return row(menu.findViewById(R.id.rvCategory), R.id.tvCategoryName, name);
    }

    @Test
    public void browseTheMenuByCategory() {
        // The cart gets one line before the menu opens, which the badge check below expects to
        // read as "1".
        line("101", "1", "Burgers", 9.5f);
        MenuActivity menu = openMenu();

        // The shimmer placeholder is gone only once loading has ended, so the lists below are
        // already filled.
        assertEquals(View.GONE, menu.findViewById(R.id.shimmer_view_container).getVisibility());
        assertEquals(Arrays.asList("Classic Burger", "Margherita Pizza", "Lemonade"),
                names(menu.findViewById(R.id.rvFeaturedItem), R.id.tvName));
        // The first discount (by priority) applies to every category: a banner and a badge on each.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.layoutDiscount).getVisibility());
        assertEquals("10% off everything", text(menu, R.id.tvDiscountTitle));
        RecyclerView categories = menu.findViewById(R.id.rvCategory);
        // Category names are shown in upper case, in the order the screen lists them.
        assertEquals(Arrays.asList("BURGERS", "PIZZA", "DRINKS"), names(categories, R.id.tvCategoryName));
        // The percent is shown with one decimal place, so a 10 percent discount reads "10.0% OFF".
        assertEquals("10.0% OFF", text(category(menu, "PIZZA"), R.id.tvDiscountValue));
        // The badge counts the cart's lines, and the item already in the cart is marked.
        assertEquals("1", text(menu, R.id.tvCartCount));
        View burger = row(category(menu, "BURGERS").findViewById(R.id.rvMenuItem), R.id.tvName, "Classic Burger");
        assertEquals(View.VISIBLE, burger.findViewById(R.id.ivAddCart).getVisibility());

        // ALL plus one tab per category; a category's tab shows that category alone.
        TabLayout tabs = menu.findViewById(R.id.tabCategory);
        // Four tabs: "All" plus one for each of the three categories.
        assertEquals(4, tabs.getTabCount());
        assertEquals("All", tabs.getTabAt(0).getText().toString());
        // Tab 0 is All, 1 is Burgers and 2 is Pizza, so this selects Pizza.
        tabs.getTabAt(2).select();
        // Lets the tab's selection callback reach the category list before the list is read.
        idle();
        assertEquals(Arrays.asList("PIZZA"), names(categories, R.id.tvCategoryName));

        // The header folds the category's items away and brings them back.
        click(category(menu, "PIZZA").findViewById(R.id.layoutHeader));
        assertEquals(View.GONE, category(menu, "PIZZA").findViewById(R.id.rvMenuItem).getVisibility());
        later();
        click(category(menu, "PIZZA").findViewById(R.id.layoutHeader));
        assertEquals(View.VISIBLE, category(menu, "PIZZA").findViewById(R.id.rvMenuItem).getVisibility());
    }

    @Test
    public void longPressOnTheCartClearsTheWholeOrder() {
        // A type is set first so the test can see that clearing the cart resets it to an empty
        // string.
        MenuPresenter.newOrder.setType("pickup");
        line("101", "1", "Burgers", 9.5f);
        // Two lines, so the badge reads "2" before the long press.
        line("301", "3", "Drinks", 3f);
        MenuActivity menu = openMenu();
        assertEquals("2", text(menu, R.id.tvCartCount));

        // The finger is held past the long-press timeout: lifting it opens nothing over the dialog.
        View cart = menu.findViewById(R.id.layoutOpenCart);
        // The down and up events share one down time, so the view treats them as a single gesture.
        long down = SystemClock.uptimeMillis();
        cart.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idleFor(1);
        // The up event carries the current uptime, so the gesture lasts as long as the idled time.
        cart.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        // The long press must not also count as a tap that opens the cart screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(menu.getString(R.string.areyousureclearcart), ((TextView) dialog.findViewById(R.id.tvDesc)).getText().toString());
        // tvAction is the dialog's confirm button.
        click(dialog.findViewById(R.id.tvAction));

        assertTrue(MenuPresenter.newOrder.getMenuItems().isEmpty());
        assertEquals("", MenuPresenter.newOrder.getType());
        // With no lines left, the count badge is hidden rather than showing "0".
        assertEquals(View.GONE, menu.findViewById(R.id.tvCartCount).getVisibility());
    }

    @Test
    public void anItemOfACategoryTheMenuLeftOutIsNotOpened() {
        MenuActivity menu = openMenu();
        // The row is looked up while Drinks is still in the presenter's list of categories.
        View lemonade = row(category(menu, "DRINKS").findViewById(R.id.rvMenuItem), R.id.tvName, "Lemonade");
        // Drinks is left out, as the menu leaves out a category that is closed now and not active.
        MenuActivity.presenter.allCategory.remove(MenuActivity.presenter.getCategoryById("3"));

        // Both entry points are checked, the featured card here and the category row next, and
        // each must show the same refusal.
        click(row(menu.findViewById(R.id.rvFeaturedItem), R.id.tvName, "Lemonade").findViewById(R.id.card_view));
        assertEquals(menu.getString(R.string.currentlynotavcat), message(menu));
        click(lemonade.findViewById(R.id.layoutMain));
        assertEquals(menu.getString(R.string.currentlynotavcat), message(menu));
        // No screen is started by either tap.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aCategoryWithoutAnItemListShowsNoItemsOfAnother() {
        MenuActivity menu = openMenu();
        // Category "2" is PIZZA, and its item list becomes null rather than empty.
        MenuActivity.presenter.getCategoryById("2").setMenuItems(null);

        // The PIZZA tab rebinds the list's first row, which showed BURGERS.
        ((TabLayout) menu.findViewById(R.id.tabCategory)).getTabAt(2).select();
        idle();

        assertEquals(Arrays.asList("PIZZA"), names(menu.findViewById(R.id.rvCategory), R.id.tvCategoryName));
        // An empty row list proves the rebound row did not keep the BURGERS items.
        assertTrue(rowViews(category(menu, "PIZZA").findViewById(R.id.rvMenuItem)).isEmpty());

        // Search, which gathers every category's items, still opens.
        click(menu.findViewById(R.id.ivSearch));
        // The search screen must start and stay open even though one category has a null item
        // list.
        assertFalse(open(SearchMenuActivity.class, nextStarted()).isFinishing());
    }

    @Test
    public void aMenuThatCannotBeLoadedSaysWhy() {
        // Startup data is loaded before the server stops, so only the menu's own request fails.
        loadStartupData();
        server.stop();

        MenuActivity menu = open(MenuActivity.class);

        assertEquals(menu.getString(R.string.requesterror), message(menu));
    }

    @Test
    public void anItemWithoutPicturesIsShownAndOpened() throws IOException {
        // Gives the first item of the second menu entry, the pizza checked below, an empty image
        // array.
        serve(seed -> seed.getAsJsonArray("menu").get(1).getAsJsonObject().getAsJsonArray("items").get(0)
                .getAsJsonObject().add("image", new JsonArray()));
        MenuActivity menu = openMenu();

        assertEquals(Arrays.asList("Classic Burger", "Margherita Pizza", "Lemonade"),
                names(menu.findViewById(R.id.rvFeaturedItem), R.id.tvName));
        View row = row(category(menu, "PIZZA").findViewById(R.id.rvMenuItem), R.id.tvName, "Margherita Pizza");
        // With no images, the picture view is hidden instead of left empty.
        assertEquals(View.GONE, row.findViewById(R.id.ivPicture).getVisibility());

        click(row(menu.findViewById(R.id.rvFeaturedItem), R.id.tvName, "Margherita Pizza").findViewById(R.id.card_view));
        // An item without pictures still opens ItemActivity.
        assertEquals(ItemActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
