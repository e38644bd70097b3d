package com.soltatix.orderingapplib.ui.navigationmenu.menu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.BaseCategory;
import com.soltatix.orderingapplib.data.MenuItem;
import com.soltatix.orderingapplib.data.addneworder.NewOrderAddon;
import com.soltatix.orderingapplib.data.addneworder.NewOrderChoice;
import com.soltatix.orderingapplib.data.addneworder.NewOrderMenuItem;
import com.soltatix.orderingapplib.data.addneworder.NewOrderSubAddon;
import com.soltatix.orderingapplib.data.addneworder.NewOrderSubChoice;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.item.ItemActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.item.adapter.AddonAdapter;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.search.SearchMenuActivity;

import org.junit.Before;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Base of the ordering screens' tests: the menu loaded from the stand-in, items added as the item screen adds them. */
public abstract class OrderingTest extends OrderScreens {

    @Before
    public void resetOrderingState() {
        SearchMenuActivity.searchTexts.clear();
        ItemActivity.isRequiredEnabled = false;
        AddonAdapter.isRequiredEnabled = false;
    }

    /** Starts the app and opens the menu, with both lists in and search enabled (2 s after the categories). */
    protected MenuActivity openMenu() {
        loadStartupData();
        MenuActivity menu = open(MenuActivity.class);
        idleFor(2);
        return menu;
    }

    protected static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The rows of the list, laid out at its full height. */
    protected static List<View> rowViews(RecyclerView list) {
        rows(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** The row whose text view {@code id} starts with {@code text}. */
    protected static View row(RecyclerView list, int id, String text) {
        for (View row : rowViews(list)) {
            TextView tv = row.findViewById(id);
            if (tv != null && tv.getText().toString().startsWith(text)) return row;
        }
        throw new AssertionError("no row " + text);
    }

    protected static MenuItem menuItem(String id) {
        for (MenuItem item : MenuActivity.presenter.getAllMenuItems()) if (item.getId().equals(id)) return item;
        throw new AssertionError("no menu item " + id);
    }

    /** The item screen with the extras the menu gives it. */
    protected ItemActivity openItem(String id) {
        Intent intent = new Intent(app, ItemActivity.class);
        intent.putExtra("menuItem", menuItem(id));
        intent.putExtra("isEdit", false);
        return open(ItemActivity.class, intent);
    }

    protected static View choice(ItemActivity item, String name) {
        return row(item.findViewById(R.id.rvAddon), R.id.tvName, name);
    }

    protected static void tick(ItemActivity item, String... choices) {
        for (String name : choices) {
            choice(item, name).findViewById(R.id.layoutCheck).performClick();
            idle();
        }
    }

    /** A cart line as the item screen leaves it, without add-ons. */
    protected static NewOrderMenuItem line(String menusId, String categoryId, String categoryName, float totalPrice) {
        NewOrderMenuItem line = new NewOrderMenuItem();
        line.setMenusId(menusId);
        line.setName("Item " + menusId);
        line.setQuantity(1);
        line.setInstruction("");
        line.setTotalPrice(totalPrice);
        line.setBaseCategory(new BaseCategory(categoryId, categoryName));
        line.setNewOrderAddons(new ArrayList<>());
        MenuPresenter.newOrder.getMenuItems().add(line);
        return line;
    }

    /** A line's choices, e.g. "1001:10012x1 1005:10051x1/1 1003:10031x1[20011]" (half after "/", sub-choices in brackets). */
    protected static String chosen(NewOrderMenuItem line) {
        StringBuilder text = new StringBuilder();
        for (NewOrderAddon addon : line.getNewOrderAddons()) {
            text.append(text.length() > 0 ? " " : "").append(addon.getAddonId()).append(':');
            String separator = "";
            for (NewOrderChoice choice : addon.getChoices()) {
                text.append(separator).append(choice.getChoiceId()).append('x').append(choice.getQuantity());
                if (!choice.getHalf().isEmpty()) text.append('/').append(choice.getHalf());
                if (choice.getSubAddons() != null) {
                    List<String> subChoices = new ArrayList<>();
                    for (NewOrderSubAddon sub : choice.getSubAddons()) for (NewOrderSubChoice c : sub.getSubChoices()) subChoices.add(c.getChoiceId());
                    text.append(subChoices.toString().replace(" ", ""));
                }
                separator = ",";
            }
        }
        return text.toString();
    }

    /** Adds an item as its screen does: the named choices ticked, the quantity raised, then "add to cart". */
    protected void addItem(String id, int quantity, String... choices) {
        ItemActivity item = openItem(id);
        tick(item, choices);
        for (int i = 1; i < quantity; i++) click(item.findViewById(R.id.layoutQuantity).findViewById(R.id.tvPlus));
        click(item.findViewById(R.id.rlAddItemToCart));
        assertTrue(item.isFinishing());
    }
}
