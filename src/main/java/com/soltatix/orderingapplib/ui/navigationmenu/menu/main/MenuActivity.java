/*
 * Runs the restaurant menu screen: a tab strip of categories, a horizontal row of featured items,
 * a vertical category list and a cart button with an item-count badge. onCreate binds the views,
 * builds the presenter that other classes reach through a static field, shows a shimmer
 * placeholder and asks the presenter for categories, featured and popular items. The contract's
 * update methods refresh tabs and lists from the presenter's lists, and onShimmerClose swaps the
 * placeholder for real content only after both categories and featured items are flagged as
 * retrieved. Cart and order choices live in the static MenuPresenter.newOrder, which onResume
 * re-reads so changes made on other screens show on return.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.main;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Category;
import com.soltatix.orderingapplib.data.Discount;
import com.soltatix.orderingapplib.data.Settings;
import com.soltatix.orderingapplib.ui.base.BaseActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.CartActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout.ChangeOrderTypeActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.search.SearchMenuActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.SelectOrderTypeActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.time.SelectTimeActivity;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MyUtils;

import java.util.List;

public class MenuActivity extends BaseActivity implements MenuContract.View, TabLayout.OnTabSelectedListener {

    public static final int EXTRA_REVEAL_CENTER_PADDING = 40;
    /**
     * Static flag set in onStart and cleared in onDestroy, not in onStop, so it stays true while
     * the screen is stopped in the background.
     */
    public static boolean isOpen = false;

    @BindView(R.id.scrollMain)
    NestedScrollView scrollMain;
    @BindView(R.id.tabCategory)
    TabLayout tabCategory;
    @BindView(R.id.rvFeaturedItem)
    RecyclerView rvFeaturedItem;
    @BindView(R.id.rvCategory)
    RecyclerView rvCategory;
    @BindView(R.id.tvCartCount)
    TextView tvCartCount;
    @BindView(R.id.layoutOpenCart)
    RelativeLayout layoutOpenCart;
    @BindView(R.id.tvDiscountTitle)
    TextView tvDiscountTitle;
    @BindView(R.id.tvDiscountDesc)
    TextView tvDiscountDesc;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmerViewContainer;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.layoutDiscount)
    LinearLayout layoutDiscount;
    @BindView(R.id.tvFeauredItemTitle)
    TextView tvFeauredItemTitle;
    @BindView(R.id.tvOrderDateTime)
    TextView tvOrderDateTime;
    @BindView(R.id.tvMinAmount)
    TextView tvMinAmount;
    @BindView(R.id.layoutOrderInfo)
    RelativeLayout layoutOrderInfo;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Assigned in onCreate; other code can use it to finish this screen or to ask it to drop the
     * placeholder.
     */
    public static MenuCallback menuCallback;
    /**
     * Replaced on every onCreate, so code outside this class always sees the presenter of the most
     * recently created menu screen.
     */
    public static MenuPresenter presenter;

    CategoryAdapter categoryAdapter;
    FeatureItemAdapter featureItemAdapter;

    Handler updater = new Handler();
    /**
     * Stays false until two seconds after updateCategories first runs with at least one category,
     * so early taps on the search icon are ignored.
     */
    boolean isSearchEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        ButterKnife.bind(this);

        // Must run before the two initialise calls, because both read the presenter's lists and
        // hand them to the adapters; later notifyDataSetChanged calls show new data only if those
        // same list objects are filled.
        MenuActivity.presenter = new MenuPresenter(this, this);
        tabCategory.addOnTabSelectedListener(this);

        initilazeCategoryItems();
        initilazeFeatureItems();

        // The shimmer keeps running until onShimmerClose hides its container.
        shimmerViewContainer.startShimmer();
        scrollMain.setNestedScrollingEnabled(false);

        // Paired with hideTabProgress in onShimmerClose.
        showTabProgress();
        presenter.getCategories();
        presenter.getFeaturedItems();
        presenter.getMostPopularItems();

        // Made clickable again in onShimmerClose; the isSearchEnabled check below is a second
        // gate.
        ivSearch.setClickable(false);
        ivSearch.setOnClickListener(view -> {
            if (isSearchEnabled)
                MyUtils.startActivity(SearchMenuActivity.class);
        });

        // Long press on the cart button offers to clear the cart
        layoutOpenCart.setOnLongClickListener(view -> {
            // With an empty cart the press is not consumed and no dialog appears.
            if (MenuPresenter.newOrder.getMenuItems().size() > 0) {
                Dialog dialog = new Dialog(MenuActivity.this);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialogue_info);
                dialog.setCancelable(true);

                TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                TextView tvDesc = dialog.findViewById(R.id.tvDesc);
                TextView tvAction = dialog.findViewById(R.id.tvAction);
                TextView tvCancel = dialog.findViewById(R.id.tvCancel);

                tvTitle.setText(getString(R.string.clearcart));
                tvDesc.setText(getString(R.string.areyousureclearcart));

                tvAction.setText(getString(R.string.clear));
                // Dismisses, clears the order through the presenter, then redraws the badge and
                // category rows; any exception is only logged, leaving the dialog closed.
                tvAction.setOnClickListener(v -> {
                    try {
                        dialog.dismiss();
                        presenter.clearCart();
                        setCartItemCount();
                        categoryAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

                tvCancel.setOnClickListener(v -> {
                    dialog.dismiss();
                });

                ClickGuard.guard(tvAction, tvCancel);
                dialog.show();
                // Consumed, so the release does not also open the cart.
                return true;
            }

            return false;
        });

        menuCallback = new MenuCallback() {
            @Override
            public void onClose() {
                MenuActivity.this.finish();
            }

            @Override
            public void onShimmerClose() {
                // Both updateCategories and updateFeatureItems end up here, so the first arrival
                // does nothing and the second reveals the content.
                if (MenuActivity.presenter.isCategoryRetrieve && MenuActivity.presenter.isFeatureItemsRetrieve) {
                    hideTabProgress();

                    shimmerViewContainer.setVisibility(View.GONE);
                    scrollMain.setNestedScrollingEnabled(true);

                    rvCategory.setVisibility(View.VISIBLE);

                    ivSearch.setClickable(true);

                    // A null or empty featured list hides the whole featured row with its title.
                    if (MenuActivity.presenter.getFeaturedItemsObj() == null || MenuActivity.presenter.getFeaturedItemsObj().size() == 0) {
                        tvFeauredItemTitle.setVisibility(View.GONE);
                        rvFeaturedItem.setVisibility(View.GONE);
                    } else {
                        tvFeauredItemTitle.setVisibility(View.VISIBLE);
                        rvFeaturedItem.setVisibility(View.VISIBLE);
                    }

                    setDiscountValues();
                    layoutOpenCart.setVisibility(View.VISIBLE);
                    tabCategory.setVisibility(View.VISIBLE);
                }
            }
        };

        ClickGuard.guard(layoutOpenCart);
    }

    @Override
    protected void onStart() {
        super.onStart();
        isOpen = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isOpen = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cart contents and order type may have changed on another screen, so the badge, category
        // rows and order header are rebuilt on each return.
        setCartItemCount();
        categoryAdapter.notifyDataSetChanged();
        updateOrderTypeLayout();
    }

    /**
     * Opens nothing when the cart is empty. Otherwise it sends the user to whichever step the
     * order still lacks: no type leads to the order-type screen; a delivery order without an
     * address also goes there, with isEdit false; no day chosen leads to the time screen; else the
     * cart opens. For example, type pickup with an empty day opens SelectTimeActivity.
     */
    public void onOpenCart(View view) {
        if (MenuPresenter.newOrder.getMenuItems().size() > 0) {
            if (MenuPresenter.newOrder.getType().equals("")) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromMenu", true);
                MyUtils.startActivity(SelectOrderTypeActivity.class, bundle);
            } else {
                if (MenuPresenter.newOrder.getDay().equals("")) {
                    // The delivery-address check is repeated in both day branches, so a missing
                    // address always wins over picking a time or opening the cart.
                    if (MenuPresenter.newOrder.getType().equals("delivery") && MenuPresenter.newOrder.getAddress() == null) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isEdit", false);
                        bundle.putBoolean("isFromMenu", true);
                        MyUtils.startActivity(SelectOrderTypeActivity.class, bundle);
                    } else {
                        MyUtils.startActivity(SelectTimeActivity.class);
                    }
                } else {
                    if (MenuPresenter.newOrder.getType().equals("delivery") && MenuPresenter.newOrder.getAddress() == null) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isEdit", false);
                        bundle.putBoolean("isFromMenu", true);
                        MyUtils.startActivity(SelectOrderTypeActivity.class, bundle);
                    } else {
                        MyUtils.startActivity(CartActivity.class);
                    }
                }
            }
        }
    }

    @Override
    public void initilazeCategoryItems() {
        rvCategory.setHasFixedSize(true);
        rvCategory.setLayoutManager(new LinearLayoutManager(this));
        categoryAdapter = new CategoryAdapter(this, presenter.getCategoriesObj());
        rvCategory.setAdapter(categoryAdapter);
    }

    @Override
    public void initilazeFeatureItems() {
        rvFeaturedItem.setHasFixedSize(true);
        // Horizontal, non-reversed layout for the featured row.
        rvFeaturedItem.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        featureItemAdapter = new FeatureItemAdapter(presenter.getFeaturedItemsObj());
        rvFeaturedItem.setAdapter(featureItemAdapter);
    }

    @Override
    public void updateTabCategories() {
        // Adding the first tab to the emptied strip selects it, which runs onTabSelected with
        // position 0 and so updateCategories.
        tabCategory.removeAllTabs();

        List<Category> categories = presenter.getCategoriesObj();
        // Position 0 is always the ALL tab, so a tab at position n shows category n-1 of the list;
        // for three categories there are four tabs.
        tabCategory.addTab(tabCategory.newTab().setText(getString(R.string.ALL)));
        for (Category category : categories) {
            tabCategory.addTab(tabCategory.newTab().setText(category.getName()));
        }
    }

    @Override
    public void updateFeatureItems() {
        // When empty, only the title is hidden here; onShimmerClose also hides the row itself.
        if (presenter.getFeaturedItemsObj() == null || presenter.getFeaturedItemsObj().size() == 0) {
            tvFeauredItemTitle.setVisibility(View.GONE);
        } else {
            featureItemAdapter.notifyDataSetChanged();
        }
        menuCallback.onShimmerClose();
    }

    @Override
    public void updateCategories() {
        // With no categories nothing happens here, so this path never closes the shimmer or
        // enables search.
        if (presenter.getCategoriesObj().size() > 0) {
            for (Category category : presenter.getCategoriesObj()) {
                category.setLoadMenuItemAdapter(true);
            }

            categoryAdapter.notifyDataSetChanged();
            // Each tab change runs this again, re-posting both delayed tasks; the shimmer check
            // waits 100 ms, search waits 2000 ms.
            new Handler().postDelayed(() -> menuCallback.onShimmerClose(), 100);
            new Handler().postDelayed(() -> isSearchEnabled = true, 2000);
        }
    }

    @Override
    public void setCartItemCount() {
        // The badge counts entries in the order's item list, not summed quantities: three entries
        // show 3.
        if (MenuPresenter.newOrder.getMenuItems().size() > 0) {
            layoutOpenCart.setBackground(ContextCompat.getDrawable(this, R.drawable.secondary_circle));
            tvCartCount.setVisibility(View.VISIBLE);
            tvCartCount.setText(String.valueOf(MenuPresenter.newOrder.getMenuItems().size()));
        } else {
            layoutOpenCart.setBackground(ContextCompat.getDrawable(this, R.drawable.gray_circle));
            tvCartCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDiscountValues() {
        try {
            // The banner shows only when the setting equals 1 and the first discount has no
            // applicable-category list; any exception, such as an empty discount list failing on
            // get(0), hides it.
            int isDiscoungAvailable = Constant.restaurantDetails.getData().getSettings().getDiscountAvailable();
            if (isDiscoungAvailable == 1) {
                Discount discount = Constant.discountData.getDiscounts().get(0);
                if (discount.getApplicableCategories() == null) {
                    layoutDiscount.setVisibility(View.VISIBLE);
                    tvDiscountTitle.setText(discount.getTitle());
                    tvDiscountDesc.setText(discount.getDescription());
                } else {
                    layoutDiscount.setVisibility(View.GONE);
                }
            } else {
                layoutDiscount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            layoutDiscount.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateOrderTypeLayout() {
        // An empty type string shows the plain title; otherwise the order header replaces it.
        if (MenuPresenter.newOrder.getType().equals("")) {
            tvTitle.setVisibility(View.VISIBLE);
            layoutOrderInfo.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.GONE);
            layoutOrderInfo.setVisibility(View.VISIBLE);

            if (!MenuPresenter.newOrder.getDay().equals("")) {
                // Joins the type text, the day and the hour, each in upper case using the
                // restaurant locale, with a dash after the type and a space between day and hour.
                tvOrderDateTime.setText(MenuPresenter.newOrder.getTypeText(this) + " - " + MenuPresenter.newOrder.getDay().toUpperCase(MyUtils.getRestaurantLocale()) + " " + MenuPresenter.newOrder.getHour().toUpperCase(MyUtils.getRestaurantLocale()));
            } else {
                tvOrderDateTime.setText(MenuPresenter.newOrder.getTypeText(this));
            }

            Settings settings = Constant.restaurantDetails.getData().getSettings();
            if (MenuPresenter.newOrder.getType().equals("pickup")) {
                // A pickup minimum of exactly 0 shows the no-minimum text instead of a formatted
                // price.
                if (settings.getPickupMinimum() == 0)
                    tvMinAmount.setText(getString(R.string.nominimum));
                else
                    tvMinAmount.setText(getString(R.string.pickupminimum) + ": " + MyUtils.getFormattedPrice(settings.getPickupMinimum()));
            } else {
                // Every type other than pickup takes this branch; with no delivery zone yet, it
                // shows the no-minimum, no-fee text.
                if (MenuPresenter.newOrder.getDeliveryZone() == null) {
                    tvMinAmount.setText(getString(R.string.nominnofee));
                } else {
                    float deliveryFee = presenter.getDeliveryFeeValue();
                    // A zero fee shows only the zone minimum; otherwise the fee is appended after
                    // a dash.
                    if (deliveryFee == 0) {
                        tvMinAmount.setText(getString(R.string.deliveryminimum) + ": " + MyUtils.getFormattedPrice(MenuPresenter.newOrder.getDeliveryZone().getMinAmount()));
                    } else {
                        tvMinAmount.setText(getString(R.string.deliveryminimum) + ": " + MyUtils.getFormattedPrice(MenuPresenter.newOrder.getDeliveryZone().getMinAmount()) + " - " + getString(R.string.deliveryfee) + ": " + MyUtils.getFormattedPrice(deliveryFee));
                    }
                }
            }
        }
        // Set on every call, in both branches, even while the header is hidden.
        layoutOrderInfo.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromCart", false);
            MyUtils.startActivity(ChangeOrderTypeActivity.class, bundle);
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The index is stored before updateCategories runs so the list rebuilds for the newly
        // chosen tab, then the page scrolls to the top.
        presenter.categoryIndex = tab.getPosition();
        updateCategories();
        scrollMain.scrollTo(0, 0);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
