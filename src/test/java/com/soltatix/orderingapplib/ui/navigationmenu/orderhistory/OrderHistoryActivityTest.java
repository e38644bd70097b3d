/*
 * Exercises the order-history screens under Robolectric: the past-order list, its detail view,
 * reordering into the cart, the prompt shown for an empty history, and the detail adapter when a
 * row is rebound. Most tests load startup data from the test server held by AppTest, then either
 * sign in or register a new customer, open the activity and assert on its views. The reorder test
 * also checks the shared static order state in MenuPresenter.newOrder and
 * SelectOrderTypeActivity.isFromOrder. Those statics outlive a single test, which is why the flag
 * is reset before each one.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.orderhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.soltatix.orderingapplib.AppTest;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.addneworder.NewOrderMenuItem;
import com.soltatix.orderingapplib.data.customerorder.MenuItem;
import com.soltatix.orderingapplib.data.response.LoginResponse;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.CartActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.SelectOrderTypeActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.time.SelectTimeActivity;
import com.soltatix.orderingapplib.utils.ClickGuard;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OrderHistoryActivityTest extends AppTest {

    /**
     * The reorder test expects this static flag to become true, so a true left over from an
     * earlier test would let that assertion pass without the reorder doing anything.
     */
    @Before
    public void notFromAnOrder() {
        SelectOrderTypeActivity.isFromOrder = false;
    }

    /**
     * RecyclerView may have no child rows until it has been measured and laid out, so this forces
     * both passes on a 1080x1920 area before taking the first row.
     */
    private View firstRow(OrderHistoryActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rvOrderItem);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    /**
     * Identifies the target screen by comparing the fully qualified class name of the next started
     * intent's component with the given class.
     */
    private void assertStarted(Class<?> screen) {
        assertEquals(screen.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void listsThePastOrderAndShowsItsDetail() {
        loadStartupData();
        signIn();
        OrderHistoryActivity history = open(OrderHistoryActivity.class);
        View row = firstRow(history);
        // These values come from the seeded past order, and the same order number appears again in
        // the detail toolbar title.
        assertEquals("#1001", text(row, R.id.tvOrderId));
        assertEquals("$21.98", text(row, R.id.tvTotalAmount));

        // The detail screen is opened from the captured intent rather than from a bare class, so
        // the extras the list put on it reach the detail activity.
        click(row.findViewById(R.id.tvDetails));
        Intent intent = nextStarted();
        assertEquals(OrderHistoryDetailActivity.class.getName(), intent.getComponent().getClassName());
        OrderHistoryDetailActivity detail = open(OrderHistoryDetailActivity.class, intent);

        Toolbar toolbar = detail.findViewById(R.id.baseToolbar);
        assertEquals(detail.getString(R.string.order) + " #1001", toolbar.getTitle().toString());
        assertEquals(detail.getString(R.string.pickup), text(detail, R.id.tvOrderType));
        assertEquals("CASH", text(detail, R.id.tvPaymentType));
        RecyclerView lines = detail.findViewById(R.id.rvMenuItem);
        assertEquals(2, lines.getAdapter().getItemCount());
        assertEquals("$18.50", text(detail, R.id.tvSubTotalValue));
        assertEquals("$2.00", text(detail, R.id.tvSubTipValue));
        // The order is a pickup, and the delivery-fee row is expected to be hidden for it.
        assertEquals(View.GONE, detail.findViewById(R.id.rlDeliveryFee).getVisibility());
        assertEquals("$21.98", text(detail, R.id.tvTotalValue));
        assertEquals("Extra napkins, please", text(detail, R.id.tvSpecialRequest));
    }

    @Test
    public void reorderPutsTheLinesInTheCartAndGoesToTheFirstMissingStep() {
        loadStartupData();
        signIn();
        OrderHistoryActivity history = open(OrderHistoryActivity.class);
        View reorder = firstRow(history).findViewById(R.id.tvReOrder);

        // The first tap copies both past lines into the new order, with totals 10.5 + 8.0 = 18.50,
        // which matches the subtotal in the detail test. The second line has quantity 2 and a
        // total of 8.0, which is 4.00 each. No order type has been chosen yet, so the screen
        // finishes and routes to order-type selection with isFromOrder set.
        click(reorder);
        List<NewOrderMenuItem> lines = MenuPresenter.newOrder.getMenuItems();
        assertEquals(2, lines.size());
        assertEquals("101", lines.get(0).getMenusId());
        assertEquals(10.5f, lines.get(0).getTotalPrice(), 0.001f);
        assertEquals(2, lines.get(1).getQuantity());
        assertEquals(8.0f, lines.get(1).getTotalPrice(), 0.001f);
        assertTrue(history.isFinishing());
        assertTrue(SelectOrderTypeActivity.isFromOrder);
        assertStarted(SelectOrderTypeActivity.class);

        // With a type set, the next step is time selection. The clock is moved by one ClickGuard
        // interval so the guard accepts a second tap on the same view. The item count stays at 2,
        // which shows that reordering again does not append duplicate lines.
        MenuPresenter.newOrder.setType("pickup");
        ShadowSystemClock.advanceBy(Duration.ofMillis(ClickGuard.INTERVAL_MILLIS));
        click(reorder);
        assertEquals(2, MenuPresenter.newOrder.getMenuItems().size());
        assertStarted(SelectTimeActivity.class);

        // Once a day is also set, no ordering step is left, so the reorder goes straight to the
        // cart.
        MenuPresenter.newOrder.setDay("TODAY");
        ShadowSystemClock.advanceBy(Duration.ofMillis(ClickGuard.INTERVAL_MILLIS));
        click(reorder);
        assertStarted(CartActivity.class);
    }

    @Test
    public void anEmptyHistoryOffersANewOrder() throws IOException {
        loadStartupData();
        // Registers a new customer directly over HTTP with the app's bearer token and installs the
        // returned customer as Constant.CUSTOMER, so the history screen loads for an account with
        // no orders.
        FormBody form = new FormBody.Builder().add("email", "new@example.com").add("password", "secret2")
                .add("first_name", "New").add("last_name", "Customer").add("default_phone", "+1(415) 555-0111").build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/customer/register")
                .header("Authorization", Constant.BEARER + Constant.TOKEN).post(form).build()).execute()) {
            Constant.CUSTOMER = new Gson().fromJson(response.body().string(), LoginResponse.class).getCustomer();
        }
        OrderHistoryActivity history = open(OrderHistoryActivity.class);

        assertEquals(View.VISIBLE, history.findViewById(R.id.tvInfo).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.rvOrderItem).getVisibility());
        click(history.findViewById(R.id.tvStartNewOrder));
        assertTrue(history.isFinishing());
        assertStarted(SelectOrderTypeActivity.class);
    }

    /**
     * Binds one holder to a burger that has a Fries addon, then rebinds the same holder to a Soda
     * line whose JSON has no "addons" key. The addon count must drop from 1 to 0 and must not keep
     * the burger's choices.
     */
    @Test
    public void aRecycledDetailRowShowsNoAddonsForALineWithout() {
        MenuItem[] lines = new Gson().fromJson("[{\"name\": \"Classic Burger\", \"quantity\": 1, \"price\": 8.0,"
                + " \"comment\": \"\", \"addons\": [{\"addon_id\": \"1001\", \"choices\": [{\"name\": \"Fries\", \"quantity\": 1}]}]},"
                + " {\"name\": \"Soda\", \"quantity\": 1, \"price\": 2.0, \"comment\": \"\"}]", MenuItem[].class);
        DetailMenuItemAdapter adapter = new DetailMenuItemAdapter(app, Arrays.asList(lines));
        // A plain FrameLayout is enough as the inflation parent, and view type 0 is passed for the
        // only row type used here.
        DetailMenuItemAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);

        adapter.onBindViewHolder(row, 0);
        assertEquals(1, row.rvAddon.getAdapter().getItemCount());
        adapter.onBindViewHolder(row, 1);
        assertEquals("1 X Soda", row.tvName.getText().toString());
        assertEquals(0, row.rvAddon.getAdapter().getItemCount());
    }
}
