/*
 * Shows the user's past orders through OrderHistoryPresenter. onCreate creates the presenter and
 * builds the adapter over presenter.getCustomerOrders(), then asks the presenter to load. The
 * presenter reports back through the contract methods: updateOrderHistoryRv refreshes the list,
 * setVisibilityViews toggles the empty state, and onClose finishes. A static orderHistoryCallback
 * lets other code hand a CustomerOrder to the current presenter's addItemsToCard. onStartNewOrder
 * closes the screen and opens the next unfinished step of MenuPresenter.newOrder.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.orderhistory;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.ui.base.BaseActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.SelectOrderTypeActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.time.SelectTimeActivity;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MyUtils;

public class OrderHistoryActivity extends BaseActivity implements OrderHistoryContract.View {

    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmerViewContainer;
    @BindView(R.id.rvOrderItem)
    RecyclerView rvOrderItem;

    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.tvStartNewOrder)
    TextView tvStartNewOrder;

    OrderHistoryPresenter presenter;

    OrderHistoryAdapter orderHistoryAdapter;

    /**
     * Reassigned in every onCreate, so it always forwards to the presenter of the most recently
     * created instance.
     */
    public static OrderHistoryCallback orderHistoryCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        ButterKnife.bind(this);
        setToolbar(getString(R.string.orderhistory));
        shimmerViewContainer.startShimmer();

        presenter = new OrderHistoryPresenter(this, this);

        // Runs before getOrderHistory, so that updateOrderHistoryRv has an adapter to notify when
        // results arrive.
        initilazeOrderHistoryRv();
        presenter.getOrderHistory();
        orderHistoryCallback = customerOrder -> {
            presenter.addItemsToCard(customerOrder);
        };

        ClickGuard.guard(tvStartNewOrder);
    }

    @Override
    public void initilazeOrderHistoryRv() {
        rvOrderItem.setHasFixedSize(true);
        rvOrderItem.setLayoutManager(new LinearLayoutManager(this));
        this.orderHistoryAdapter = new OrderHistoryAdapter(presenter.getCustomerOrders(), this);
        rvOrderItem.setAdapter(orderHistoryAdapter);
    }

    @Override
    public void updateOrderHistoryRv() {
        orderHistoryAdapter.notifyDataSetChanged();
        setVisibilityViews();
        shimmerViewContainer.stopShimmer();
        shimmerViewContainer.setVisibility(View.GONE);
    }

    @Override
    public void setVisibilityViews() {
        // An empty history shows the info text and the start-new-order button in place of the
        // list.
        if (presenter.getCustomerOrders().size() == 0) {
            tvInfo.setVisibility(View.VISIBLE);
            tvStartNewOrder.setVisibility(View.VISIBLE);
            rvOrderItem.setVisibility(View.GONE);
        } else {
            tvInfo.setVisibility(View.GONE);
            tvStartNewOrder.setVisibility(View.GONE);
            rvOrderItem.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClose() {
        finish();
    }

    public void onStartNewOrder(View view) {
        finish();
        // Picks the first step not yet filled in. An empty type opens order-type selection; a type
        // with an empty day opens time selection; otherwise the menu opens.
        if (MenuPresenter.newOrder.getType().equals("")) {
            MyUtils.startActivity(SelectOrderTypeActivity.class);
        } else if (MenuPresenter.newOrder.getDay().equals("")) {
            MyUtils.startActivity(SelectTimeActivity.class);
        } else {
            MyUtils.startActivity(MenuActivity.class);
        }
    }
}
