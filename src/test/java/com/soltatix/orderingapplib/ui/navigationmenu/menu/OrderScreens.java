package com.soltatix.orderingapplib.ui.navigationmenu.menu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.soltatix.orderingapplib.AppTest;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.BaseCategory;
import com.soltatix.orderingapplib.data.CustomerDetail;
import com.soltatix.orderingapplib.data.addneworder.NewOrderAddon;
import com.soltatix.orderingapplib.data.addneworder.NewOrderChoice;
import com.soltatix.orderingapplib.data.addneworder.NewOrderMenuItem;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.CartActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.CartPresenter;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout.TipValueAdapter;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.SelectOrderTypeActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.profile.address.newaddress.LabelAdapter;
import com.soltatix.orderingapplib.ui.navigationmenu.profile.payment.newcard.NewCardActivity;
import com.soltatix.orderingapplib.utils.ClickGuard;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/** Base of the ordering-flow tests: cart lines from the seed menu and taps the screens need. */
public abstract class OrderScreens extends AppTest {

    /** The cart checkoutWith opened. */
    protected CartActivity cart;

    @Before
    public void resetOrderState() {
        SelectOrderTypeActivity.isFromOrder = false;
        MenuActivity.isOpen = false;
        NewCardActivity.tempNewOrderCard = null;
        NewCardActivity.isOpen = false;
        CartPresenter.orderId = "";
        TipValueAdapter.selectedPos = -99;
        LabelAdapter.selectedPos = -99;
    }

    /** Tests that do not start the app (e.g. DiscountTest) expect no signed-in customer. */
    @After
    public void signOut() {
        waitForRequests();
        Constant.CUSTOMER = null;
    }

    /** Seed item 101, Classic Burger with its mandatory side (Fries), as ItemActivity adds it: $9.50. */
    protected static NewOrderMenuItem burger() {
        NewOrderChoice fries = new NewOrderChoice();
        fries.setChoiceId("10011");
        fries.setQuantity(1);
        fries.setName("Fries");
        NewOrderAddon side = new NewOrderAddon();
        side.setAddonId("1001");
        side.setName("Choose your side");
        side.setChoices(Collections.singletonList(fries));
        NewOrderMenuItem line = line("101", "Classic Burger", 9.5f, 970, "1", "Burgers");
        line.setNewOrderAddons(Collections.singletonList(side));
        return line;
    }

    /** Seed item 202, Pepperoni Pizza (no add-ons): $14.00. */
    protected static NewOrderMenuItem pizza() {
        return line("202", "Pepperoni Pizza", 14f, 1100, "2", "Pizza");
    }

    protected static NewOrderMenuItem line(String id, String name, float price, int calorie, String categoryId, String category) {
        NewOrderMenuItem line = new NewOrderMenuItem();
        line.setMenusId(id);
        line.setName(name);
        line.setQuantity(1);
        line.setInstruction("");
        line.setTotalPrice(price);
        line.setTotalCalorie(calorie);
        line.setBaseCategory(new BaseCategory(categoryId, category));
        line.setNewOrderAddons(Collections.emptyList());
        return line;
    }

    /** Puts the lines in the cart for the given type, today as soon as possible. */
    protected static void order(String type, NewOrderMenuItem... lines) {
        MenuPresenter.newOrder.setType(type);
        MenuPresenter.newOrder.setDay("Today");
        MenuPresenter.newOrder.setHour("ASAP");
        MenuPresenter.newOrder.getMenuItems().addAll(Arrays.asList(lines));
    }

    /** Opens the checkout of a pickup cart with the lines, as a guest who gave details unless signed in. */
    protected Dialog checkoutWith(NewOrderMenuItem... lines) {
        order("pickup", lines);
        if (Constant.CUSTOMER == null) {
            CustomerDetail guest = MenuPresenter.newOrder.getCustomerDetail();
            guest.setFirstName("Ann");
            guest.setLastName("Lee");
            guest.setEmail("ann@example.com");
            guest.setPhone("+1(201) 555-0123");
        }
        cart = open(CartActivity.class);
        return checkout(cart);
    }

    /** Opens the checkout sheet from the cart (it needs a signed-in customer or guest details). */
    protected Dialog checkout(CartActivity cart) {
        click(cart.findViewById(R.id.tvContinueToPayment));
        return ShadowDialog.getLatestDialog();
    }

    protected String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** Lets the next tap on an already tapped view through its ClickGuard. */
    protected static void later() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(ClickGuard.INTERVAL_MILLIS));
    }

    /** The screen's intent with boolean extras given as name, value, name, value... */
    protected Intent intent(Class<? extends Activity> screen, Object... booleanExtras) {
        Intent intent = new Intent(app, screen);
        for (int i = 0; i < booleanExtras.length; i += 2)
            intent.putExtra((String) booleanExtras[i], (Boolean) booleanExtras[i + 1]);
        return intent;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Lays a list out at its full height, so that all its rows exist. */
    protected static RecyclerView rows(RecyclerView list) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** Taps a row of a list whose taps are read by a touch listener (RecylerTouchListener). */
    protected static void tap(RecyclerView list, int position) {
        View row = rows(list).getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitForRequests();
    }

    /** The started screen's intent, checked to be of the given screen. */
    protected Intent started(Class<? extends Activity> screen) {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
