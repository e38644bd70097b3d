/*
 * Checks how the item screen turns an item's choices, quantity and note into a cart line. Most
 * tests set the order to pickup, open the menu and then the item by id, tick choices by name and
 * add to the cart. addToCart() asserts the screen closed with exactly one line and returns it, and
 * chosen() renders that line's choices as a string to compare. Other tests cover sub-choice
 * dialogs, multi-quantity steppers, pizza halves, a guest with no order type, an empty tag list,
 * the keyboard action on quantity and a failed item load.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.addneworder.NewOrderMenuItem;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.OrderingTest;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.SelectOrderTypeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ItemActivityTest extends OrderingTest {

    /** The item screen for a customer who has chosen pickup, as the menu opens it. */
    private ItemActivity openForPickup(String id) {
        // The type is set before the menu opens; without it, adding to the cart sends the customer
        // to choose an order type, as guestWithoutOrderTypeIsSentToChooseOne shows.
        MenuPresenter.newOrder.setType("pickup");
        openMenu();
        return openItem(id);
    }

    /**
     * Finds the row of the choice-group list whose tvAddonName reads the given group name.
     */
    private static View header(ItemActivity item, String addon) {
        return row(item.findViewById(R.id.rvAddon), R.id.tvAddonName, addon);
    }

    private NewOrderMenuItem addToCart(ItemActivity item) {
        click(item.findViewById(R.id.rlAddItemToCart));
        assertTrue(item.isFinishing());
        assertEquals(1, MenuPresenter.newOrder.getMenuItems().size());
        return MenuPresenter.newOrder.getMenuItems().get(0);
    }

    @Test
    public void choicesQuantityAndNoteMakeTheCartLine() {
        ItemActivity item = openForPickup("101");
        assertEquals(View.GONE, item.findViewById(R.id.shimmer_view_container).getVisibility());
        assertEquals("Required", text(header(item, "Choose your side"), R.id.tvRequired));
        assertEquals("Select 1", text(header(item, "Choose your side"), R.id.tvMinQty));
        assertEquals("Select between 0 - 2", text(header(item, "Extra toppings"), R.id.tvMinQty));

        // Without a side nothing is added, and the side's header turns to its error style.
        click(item.findViewById(R.id.rlAddItemToCart));
        assertFalse(item.isFinishing());
        assertTrue(MenuPresenter.newOrder.getMenuItems().isEmpty());
        assertEquals(R.drawable.required_border_error_button,
                shadowOf(header(item, "Choose your side").findViewById(R.id.tvRequired).getBackground()).getCreatedFromResId());

        // One side: a second pick replaces the first. Up to two toppings: a third is refused.
        tick(item, "Fries", "Onion rings", "Cheese", "Bacon", "Avocado");
        // Avocado, the third topping, is refused with a message made of two strings around the
        // limit 2.
        assertEquals(item.getString(R.string.maxaddoninfo1) + " 2 " + item.getString(R.string.maxaddoninfo2), message(item));

        // The screen's own stepper (the choice rows have their own tvPlus/tvMinus).
        click(item.tvPlus);
        click(item.tvPlus);
        click(item.tvMinus);
        assertEquals("2", text(item, R.id.etQuantity));
        // Quantity 1, plus, plus, minus gives 2, and $27.00 is 2 × $13.50 for one item with its
        // side and toppings.
        assertEquals("$27.00", text(item, R.id.tvTotalPrice));

        click(item.findViewById(R.id.tvAddSpecialRequest));
        Dialog note = ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.etSpecialRequest)).setText("No onions");
        // 91 characters left after the 9 of "No onions" means the note allows 100.
        assertEquals("91 " + item.getString(R.string.charactersremaining), text(note, R.id.tvSpecialRequestCount));
        click(note.findViewById(R.id.tvSave));
        assertEquals("No onions", text(item, R.id.tvSpecialRequest));

        later();
        NewOrderMenuItem line = addToCart(item);
        assertEquals("101", line.getMenusId());
        assertEquals(2, line.getQuantity());
        assertEquals("No onions", line.getInstruction());
        assertEquals(27f, line.getTotalPrice(), 0.001);
        assertEquals("1001:10012x1 1002:10021x1,10022x1", chosen(line));
    }

    @Test
    public void subAddonsAreChosenInTheirOwnDialog() {
        ItemActivity item = openForPickup("102");
        tick(item, "Beef patty");
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView subAddons = dialog.findViewById(R.id.rvSubAddon);
        assertEquals("Beef patty", text(dialog, R.id.tvTitle));

        // The doneness is required: "done" without it keeps the dialog open.
        click(dialog.findViewById(R.id.tvDone));
        assertTrue(dialog.isShowing());
        click(row(subAddons, R.id.tvName, "Medium").findViewById(R.id.layoutCheck));
        click(row(subAddons, R.id.tvName, "Extra cheese slice").findViewById(R.id.layoutCheck));
        click(dialog.findViewById(R.id.tvDone));
        assertFalse(dialog.isShowing());

        // Each sub-choice is listed on its own line, with calories and price only where it has
        // them; the $0.75 extra is in the $8.75 total.
        assertEquals("- Medium\n- Extra cheese slice (70 cal.)  +$0.75", text(choice(item, "Beef patty"), R.id.tvSubAddons));
        assertEquals("$8.75", text(item, R.id.tvTotalPrice));
        assertEquals("1003:10031x1[20011,20021]", chosen(addToCart(item)));
    }

    @Test
    public void multipleQuantityChoiceGetsAStepper() {
        ItemActivity item = openForPickup("103");
        tick(item, "BBQ dip");
        // A choice that can be taken more than once swaps its check box for a stepper, and one tap
        // on plus makes 2.
        assertEquals(View.GONE, choice(item, "BBQ dip").findViewById(R.id.layoutCheck).getVisibility());
        click(choice(item, "BBQ dip").findViewById(R.id.tvPlus));
        assertEquals("2", text(choice(item, "BBQ dip"), R.id.tvQuantity));
        assertEquals("$8.20", text(item, R.id.tvTotalPrice));
        assertEquals("1004:10041x2", chosen(addToCart(item)));
    }

    @Test
    public void pizzaToppingGoesOnTheChosenHalf() {
        ItemActivity item = openForPickup("201");
        tick(item, "Mushrooms");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The half dialog shows the topping's $0.90 price; choosing the left half marks the choice
        // with the pizza icon.
        assertEquals("$0.90", text(dialog, R.id.tvLeftPrice));
        click(dialog.findViewById(R.id.layoutLeft));
        click(dialog.findViewById(R.id.tvDone));

        assertEquals(View.VISIBLE, choice(item, "Mushrooms").findViewById(R.id.ivPizzaAddon).getVisibility());
        assertEquals("$12.90", text(item, R.id.tvTotalPrice));
        assertEquals("1005:10051x1/1", chosen(addToCart(item)));
    }

    @Test
    public void guestWithoutOrderTypeIsSentToChooseOne() {
        // No order type is set here, so adding to the cart also closes the menu, and the next
        // screen started is SelectOrderTypeActivity.
        MenuActivity menu = openMenu();
        ItemActivity item = openItem("301");
        tick(item, "Regular");
        addToCart(item);

        assertTrue(menu.isFinishing());
        assertEquals(SelectOrderTypeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anItemWithAnEmptyTagListShowsNoTags() {
        MenuPresenter.newOrder.setType("pickup");
        openMenu();
        // The menu's own item gets an empty tag array before the item screen opens, so the tag row
        // is hidden while the name still shows.
        menuItem("101").setTagNames(new String[0]);
        ItemActivity item = openItem("101");
        assertEquals(View.GONE, item.findViewById(R.id.tvTags).getVisibility());
        assertEquals("Classic Burger", text(item, R.id.tvName));
    }

    @Test
    public void theKeyboardsNextActionLeavesTheQuantity() {
        ItemActivity item = openForPickup("101");
        // IME_ACTION_NEXT is sent straight to the quantity field and must leave the quantity at 1.
        item.etQuantity.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertEquals("1", text(item, R.id.etQuantity));
    }

    @Test
    public void anItemThatCannotBeLoadedShowsWhatTheMenuGaveItAndWhy() {
        MenuPresenter.newOrder.setType("pickup");
        openMenu();
        // With the server stopped after the menu has loaded, the item screen keeps the name it got
        // from the menu. It hides the loading shimmer, shows the bottom bar and reports the
        // request error.
        server.stop();
        ItemActivity item = openItem("101");
        assertEquals(View.GONE, item.findViewById(R.id.shimmer_view_container).getVisibility());
        assertEquals(View.VISIBLE, item.findViewById(R.id.layoutBottom).getVisibility());
        assertEquals("Classic Burger", text(item, R.id.tvName));
        assertEquals(item.getString(R.string.requesterror), message(item));
    }
}
