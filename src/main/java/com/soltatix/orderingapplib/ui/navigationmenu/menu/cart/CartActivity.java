/*
 * Shows the shared order in MenuPresenter.newOrder as a cart screen and leads it to checkout.
 * onResume rebuilds every section from that order and from CartPresenter: header, lines, featured
 * items, note, calories, prices, discounts, pickup text and the minimum-order gate. Public static
 * fields hold the presenter and two callbacks, so other classes can reach the current cart.
 * Continue-to-payment opens a full-screen checkout dialog, and cartCallback redraws it from the
 * order after each change. Placing the order shows a full-screen dialog while the presenter
 * creates the order.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.OrderingApplication;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Coordinate;
import com.soltatix.orderingapplib.data.Value;
import com.soltatix.orderingapplib.data.addneworder.NewOrderCard;
import com.soltatix.orderingapplib.data.addneworder.NewOrderMenuItem;
import com.soltatix.orderingapplib.data.response.CreateOrderErrorResponse;
import com.soltatix.orderingapplib.data.response.RestaurantLocationsResponse;
import com.soltatix.orderingapplib.ui.base.BaseActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout.AddPromoCodeActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout.AddTipActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout.ChangeOrderTypeActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout.CustomerInfoActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout.UseLoyaltyActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout.payment.AddPaymentActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.FeatureItemAdapter;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;

import java.util.Iterator;
import java.util.List;

public class CartActivity extends BaseActivity implements CartContract.View {

    /**
     * Views bound by ButterKnife.bind in onCreate. None of them may be touched before that call
     * runs.
     */
    @BindView(R.id.rvMenuItem)
    RecyclerView rvMenuItem;
    @BindView(R.id.rvFeaturedItem)
    RecyclerView rvFeaturedItem;
    @BindView(R.id.tvAddSpecialRequest)
    TextView tvAddSpecialRequest;
    @BindView(R.id.tvSubTotal)
    TextView tvSubTotal;
    @BindView(R.id.rlSpecialRequest)
    RelativeLayout rlSpecialRequest;
    @BindView(R.id.tvSpecialRequest)
    TextView tvSpecialRequest;
    @BindView(R.id.tvTotalCalorie)
    TextView tvTotalCalorie;
    @BindView(R.id.tvEditNote)
    TextView tvEditNote;
    @BindView(R.id.tvClearNote)
    TextView tvClearNote;
    @BindView(R.id.tvContinueToPayment)
    TextView tvContinueToPayment;
    @BindView(R.id.tvTaxesTitle)
    TextView tvTaxesTitle;
    @BindView(R.id.tvTaxes)
    TextView tvTaxes;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvOrderDateValue)
    TextView tvOrderDateValue;
    @BindView(R.id.tvOrderTimeValue)
    TextView tvOrderTimeValue;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvAction)
    TextView tvAction;
    @BindView(R.id.tvDeliveryAddress)
    TextView tvDeliveryAddress;
    @BindView(R.id.tvCrossStreet)
    TextView tvCrossStreet;
    @BindView(R.id.tvApt)
    TextView tvApt;
    @BindView(R.id.layoutDeliveryAddress)
    LinearLayout layoutDeliveryAddress;
    @BindView(R.id.tvAddressLabel)
    TextView tvAddressLabel;
    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.layoutDeliveryAddressAll)
    LinearLayout layoutDeliveryAddressAll;
    @BindView(R.id.tvOrderDateLabel)
    TextView tvOrderDateLabel;
    @BindView(R.id.tvOrderTimeLabel)
    TextView tvOrderTimeLabel;
    @BindView(R.id.rvSubDiscount)
    RecyclerView rvSubDiscount;
    @BindView(R.id.tvDiscount)
    TextView tvDiscount;
    @BindView(R.id.rlDiscount)
    RelativeLayout rlDiscount;
    @BindView(R.id.rlTaxesCart)
    RelativeLayout rlTaxesCart;
    @BindView(R.id.layoutSubPickupInfo)
    LinearLayout layoutSubPickupInfo;
    @BindView(R.id.tvPickupRestaurant)
    TextView tvPickupRestaurant;
    @BindView(R.id.tvDeliveryFeeValue)
    TextView tvDeliveryFeeValue;
    @BindView(R.id.rvDeliveryFee)
    RelativeLayout rvDeliveryFee;
    @BindView(R.id.tvMinPriceInfo)
    TextView tvMinPriceInfo;
    @BindView(R.id.tvPeopleAlsoTitle)
    TextView tvPeopleAlsoTitle;

    /**
     * Built over the list that newOrder.getMenuItems returns. setRvMenuItem replaces it on each
     * onResume, and updateAfterRemoval calls notifyDataSetChanged on it after lines leave that
     * list.
     */
    CartMenuItemAdapter cartMenuItemAdapter;

    /**
     * Static and public, so other classes reach the presenter of the current cart. Each onCreate
     * replaces it with one tied to the new activity.
     */
    public static CartPresenter cartPresenter;

    /**
     * In this class it is assigned only when the checkout dialog opens. Calling
     * updateCheckOutValues then redraws that dialog's local views from the order.
     */
    public static CartCallback cartCallback;
    /**
     * Assigned in onCreate. It handles line deletion and order-type changes for this screen.
     */
    public static CartMainCallback cartMainCallback;

    /**
     * Created in showPlaceOrderDialogue and dismissed by hidePlaceOrderDialogue. Until show has
     * run once it is null, so hide must follow show.
     */
    Dialog dialogPlaceOrder;
    /**
     * Tracks whether the delivery address details are open. Starts false (collapsed) and only
     * onExpandCollapse flips it.
     */
    boolean isExpand = false;
    /**
     * A new checkout dialog is built on every onContinuePayment that passes the sign-in check.
     */
    Dialog dialogCheckout;


    /**
     * Only binds views and wires the presenter and callbacks here. Every visible value is filled
     * later in onResume, which also runs after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        ButterKnife.bind(this);

        tvAction.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromCart", true);
            MyUtils.startActivity(ChangeOrderTypeActivity.class, bundle);
        });

        // Must come before the calls below, because setCustomerInfo, setSpecialRequest and both
        // callbacks use cartPresenter.
        cartPresenter = new CartPresenter(this, this);

        if (Constant.CUSTOMER != null) {
            cartPresenter.setCustomerInfo();
        }

        // Seeds the presenter's note from the order's instruction. updateSpecialRequestView in
        // onResume reads the note from the presenter, not from the order.
        cartPresenter.setSpecialRequest(MenuPresenter.newOrder.getInstruction());

        cartMainCallback = new CartMainCallback() {
            @Override
            public void onDeleteOrder(int position) {
                // Removing by position shifts the later items down. The full refresh that follows
                // keeps the adapter in step, and the totals are recomputed from the shortened
                // list, then checked against the minimum order again.
                MenuPresenter.newOrder.getMenuItems().remove(position);
                updateAfterRemoval();
                // When the last line is gone, the message shows and the screen finishes one second
                // later through a Handler posted on the main thread.
                if (MenuPresenter.newOrder.getMenuItems().size() == 0) {
                    showMessage(getString(R.string.therearnenoitemscart));
                    new Handler().postDelayed(() -> finish(), 1000);
                }
            }

            // Refreshes each part that depends on the order type: labels and address, fee and
            // totals, discounts, pickup text, and the minimum, which comes from a different source
            // for pickup and for delivery.
            @Override
            public void onOrderTypeChange() {
                // The title is the raw type string, upper-cased with the restaurant locale.
                // onResume instead shows the localized pickup or delivery string.
                setToolbar(MenuPresenter.newOrder.getType().toUpperCase(MyUtils.getRestaurantLocale()), View.GONE);
                setTopLayoutInfo();
                updatePrices();
                updateDiscountValues();
                setPickupInfoLayout();
                checkMinimumOrderPrice();
            }
        };

        // Behaves the same as onBackPressed: finish, then start MenuActivity only when its isOpen
        // flag is false.
        ivClose.setOnClickListener(view -> {
            finish();
            if (!MenuActivity.isOpen)
                MyUtils.startActivity(MenuActivity.class);
        });

        ClickGuard.guard(tvClearNote, tvEditNote, tvAddSpecialRequest, tvContinueToPayment, tvAction);

    }

    /**
     * super is not called here; finish alone closes the screen before the menu check.
     */
    @Override
    public void onBackPressed() {
        finish();
        if (!MenuActivity.isOpen)
            MyUtils.startActivity(MenuActivity.class);
    }

    /**
     * Redraws the whole screen from the shared order each time the activity comes back to the
     * front, so changes made while it was hidden appear.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Only the exact string "pickup" counts as pickup. Any other type, whatever its case, is
        // shown as delivery.
        if (MenuPresenter.newOrder.getType().equals("pickup"))
            setToolbar(getString(R.string.pickup), View.GONE);
        else setToolbar(getString(R.string.delivery), View.GONE);

        setTopLayoutInfo();
        setRvMenuItem();
        setFeatureItems();
        updateSpecialRequestView();
        updateTotalCalorie();
        updatePrices();
        updateDiscountValues();
        setPickupInfoLayout();
        checkMinimumOrderPrice();
        // Runs after updateSpecialRequestView, so a setting of 0 hides the add-note link even when
        // that method has just made it visible.
        if (Constant.restaurantDetails.getData().getSettings().getCheckoutInstructionBox() == 0)
            tvAddSpecialRequest.setVisibility(View.GONE);
    }

    /**
     * Sets date and time, then switches labels and the address block by type.
     */
    @Override
    public void setTopLayoutInfo() {
        tvOrderDateValue.setText(MenuPresenter.newOrder.getDay());
        tvOrderTimeValue.setText(MenuPresenter.newOrder.getHour());
        if (MenuPresenter.newOrder.getType().equals("pickup")) {
            layoutDeliveryAddressAll.setVisibility(View.GONE);
            tvOrderDateLabel.setText(getString(R.string.pickupdate));
            tvOrderTimeLabel.setText(getString(R.string.pickuptime));
        } else {
            layoutDeliveryAddressAll.setVisibility(View.VISIBLE);
            tvOrderDateLabel.setText(getString(R.string.delivery_date));
            tvOrderTimeLabel.setText(getString(R.string.delivery_time));
            // The address texts are written only when the order has an address. Without one, the
            // address views keep whatever text they held before.
            if (MenuPresenter.newOrder.getAddress() != null) {
                tvDeliveryAddress.setText(MenuPresenter.newOrder.getAddress().getStreetAddress());
                tvApt.setText(MenuPresenter.newOrder.getAddress().getApt());
                tvCrossStreet.setText(MenuPresenter.newOrder.getAddress().getCrossStreet());
                tvPhoneNumber.setText(MenuPresenter.newOrder.getAddress().getPhoneFormatted());
                tvAddressLabel.setText(MenuPresenter.newOrder.getAddress().getLabel());
            }
        }
        // Any exception while reading the tax setting is printed, and the taxes row keeps its
        // current visibility. With a tax value of 8 and a taxes string of "Taxes", the title reads
        // "Taxes(%8)".
        try {
            if (Constant.IS_TAX_ENABLED) {
                rlTaxesCart.setVisibility(View.VISIBLE);
                tvTaxesTitle.setText(getString(R.string.taxes) + "(%"
                        + Constant.restaurantDetails.getData().getRestaurantInformation().getTax().getValue() + ")");
            } else
                rlTaxesCart.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Creates a new layout manager and adapter on every call, so each resume lists the order's
     * current lines.
     */
    @Override
    public void setRvMenuItem() {
        rvMenuItem.setHasFixedSize(true);
        rvMenuItem.setLayoutManager(new LinearLayoutManager(this));
        cartMenuItemAdapter = new CartMenuItemAdapter(this, MenuPresenter.newOrder.getMenuItems(), false);
        rvMenuItem.setAdapter(cartMenuItemAdapter);
    }

    /**
     * Fills the horizontal featured list from the menu presenter's most-popular items. The title
     * and list are hidden when MenuActivity.presenter is null, when that list is null, or when it
     * is empty.
     */
    @Override
    public void setFeatureItems() {
        if (MenuActivity.presenter == null) {
            tvPeopleAlsoTitle.setVisibility(View.GONE);
            rvFeaturedItem.setVisibility(View.GONE);
            return;
        }
        if (MenuActivity.presenter.getMostPopularItemsObj() == null) {
            tvPeopleAlsoTitle.setVisibility(View.GONE);
            rvFeaturedItem.setVisibility(View.GONE);
            return;
        }
        rvFeaturedItem.setHasFixedSize(true);
        rvFeaturedItem.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        FeatureItemAdapter adapter = new FeatureItemAdapter(MenuActivity.presenter.getMostPopularItemsObj());
        rvFeaturedItem.setAdapter(adapter);
        // In the empty case the adapter has already been attached; only the visibility differs.
        if (MenuActivity.presenter.getMostPopularItemsObj().size() == 0) {
            tvPeopleAlsoTitle.setVisibility(View.GONE);
            rvFeaturedItem.setVisibility(View.GONE);
        } else {
            tvPeopleAlsoTitle.setVisibility(View.VISIBLE);
            rvFeaturedItem.setVisibility(View.VISIBLE);
        }

    }

    /**
     * equals is called on the presenter's note, so the note must be non-null here. An empty note
     * shows the add link; any other text shows the note box with that text.
     */
    @Override
    public void updateSpecialRequestView() {
        if (cartPresenter.getSpecialRequest().equals("")) {
            tvAddSpecialRequest.setVisibility(View.VISIBLE);
            rlSpecialRequest.setVisibility(View.GONE);
        } else {
            tvAddSpecialRequest.setVisibility(View.GONE);
            rlSpecialRequest.setVisibility(View.VISIBLE);
            tvSpecialRequest.setText(cartPresenter.getSpecialRequest());
        }
    }

    /**
     * Draws subtotal, tax, delivery fee and grand total from the presenter.
     */
    @Override
    public void updatePrices() {
        tvSubTotal.setText(MyUtils.getFormattedPrice(cartPresenter.getSubTotalPrice()));
        tvTaxes.setText(MyUtils.getFormattedPrice(cartPresenter.getTaxValue()));
        float deliveryFee = cartPresenter.getDeliveryFeeValue();
        // The delivery fee row appears only for a non-zero fee, so pickup orders with no fee hide
        // it.
        if (deliveryFee != 0) {
            rvDeliveryFee.setVisibility(View.VISIBLE);
            tvDeliveryFeeValue.setText(MyUtils.getFormattedPrice(deliveryFee));
        } else
            rvDeliveryFee.setVisibility(View.GONE);
        // Writes the grand total back into the order, so the order carries the same total that is
        // shown.
        MenuPresenter.newOrder.setTotal(cartPresenter.getGrandTotal());
        tvTotal.setText(MyUtils.getFormattedPrice(cartPresenter.getGrandTotal()));
    }

    /**
     * Rebuilds the discount section from the presenter on every call.
     */
    @Override
    public void updateDiscountValues() {
        List<Value> discountValues = cartPresenter.getSubDiscounts();
        float totalDiscount = cartPresenter.getTotalDiscounts();
        // A total of 0 hides the row. Otherwise 2.5 is shown as "-" followed by the formatted 2.5.
        if (totalDiscount == 0)
            rlDiscount.setVisibility(View.GONE);
        else {
            rlDiscount.setVisibility(View.VISIBLE);
            tvDiscount.setText("-" + MyUtils.getFormattedPrice(totalDiscount));
        }

        // The per-discount list gets a new adapter each time, even when discountValues is empty.
        rvSubDiscount.setHasFixedSize(true);
        rvSubDiscount.setLayoutManager(new LinearLayoutManager(this));
        SubDiscountAdapter adapter = new SubDiscountAdapter(discountValues);
        rvSubDiscount.setAdapter(adapter);
    }

    /**
     * Hidden at 0 calories. With 850 calories and strings "Total" and "cal", the line reads "Total
     * 850 cal".
     */
    @Override
    public void updateTotalCalorie() {
        int totalCalorie = cartPresenter.getTotalCalorie();
        if (totalCalorie == 0)
            tvTotalCalorie.setVisibility(View.GONE);
        else {
            tvTotalCalorie.setVisibility(View.VISIBLE);
            tvTotalCalorie.setText(getString(R.string.Total) + " " + totalCalorie + " " + getString(R.string.cal));
        }
    }

    @Override
    public void onClose() {
        finish();
    }

    /**
     * For pickup, builds a sentence of prompt, restaurant name and instruction, then the address.
     * It requires a selected restaurant with an address in Constant.restaurantLocations.
     */
    @Override
    public void setPickupInfoLayout() {
        if (MenuPresenter.newOrder.getType().equals("pickup")) {
            layoutSubPickupInfo.setVisibility(View.VISIBLE);
            RestaurantLocationsResponse.RestaurantLocation selectedRestaurant = Constant.restaurantLocations.getSelectedRestaurant();
            String pickupPrompt = getString(R.string.yooillneedtogo) + " " + selectedRestaurant.getRestaurantName() + " " + getString(R.string.topick);

            // The address part is the street, a comma and the state, for example "12 Main St, NY".
            String address = selectedRestaurant.getAddress().getStreetAddress() + ", " + selectedRestaurant.getAddress().getState();
            String msg = pickupPrompt + " " + address;
            SpannableString ss = new SpannableString(msg);
            // The span colour comes from the theme's munchPrimary attribute, so it follows the
            // active theme.
            int color = MyUtils.getColorAttr(this, R.attr.munchPrimary);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
            // The colour starts at the end of pickupPrompt and runs to the end, so it covers the
            // joining space and the address. For example, a 40-character pickupPrompt and the
            // address "12 Main St, NY" give a 55-character message with the span over 40..55.
            ss.setSpan(foregroundColorSpan, pickupPrompt.length(), msg.length(), 0);
            tvPickupRestaurant.setText(ss);

        } else layoutSubPickupInfo.setVisibility(View.GONE);
    }

    /**
     * Bottom sheet built from an order-creation error response. It shows the response's meta
     * message and offers to remove the listed items.
     */
    @Override
    public void openRemoveItemDialogue(CreateOrderErrorResponse response) {

        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.dialog_remove_item);

        // findViewById on the dialog works only after setContentView, which is why the layout is
        // set first.
        TextView tvText = dialog.findViewById(R.id.tvText);
        TextView tvRemoveItem = dialog.findViewById(R.id.tvRemoveItem);

        tvText.setText(response.getMeta().getMessage());
        tvRemoveItem.setOnClickListener(v -> {
            // When the response has no items, the button only dismisses the sheet and the cart
            // stays as it was.
            if (response.getItems() != null) {
                // Every cart line whose menu id matches any returned item is removed, duplicates
                // included. Iterator.remove is used because removing from the list inside a
                // for-each loop throws ConcurrentModificationException. The totals are then
                // recomputed and checked against the minimum, as after deleting a line.
                for (CreateOrderErrorResponse.Item i : response.getItems()) {
                    Iterator<NewOrderMenuItem> iterator = MenuPresenter.newOrder.getMenuItems().iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().getMenusId().equals(i.getId()))
                            iterator.remove();
                    }
                }

                updateAfterRemoval();
                if (MenuPresenter.newOrder.getMenuItems().size() == 0) {
                    showMessage(getString(R.string.therearenoitemsinyourcart));
                    new Handler().postDelayed(() -> finish(), 1000);
                }
            }

            // Runs whether or not items were removed, so the sheet always closes on tap.
            dialog.dismiss();
        });

        dialog.show();

    }

    /** Refreshes the lines and recomputes the totals after lines were removed from the order. */
    private void updateAfterRemoval() {
        // The adapter is notified before the totals are recomputed, so the list and the prices
        // describe the same shortened order.
        cartMenuItemAdapter.notifyDataSetChanged();
        updatePrices();
        updateDiscountValues();
        updateTotalCalorie();
        checkMinimumOrderPrice();
    }

    /**
     * Enables or blocks continue-to-payment by comparing the grand total with the minimum for this
     * order type.
     */
    @Override
    public void checkMinimumOrderPrice() {
        float minimum = 0;
        // Pickup uses the pickup minimum from settings. Delivery uses the min amount of the
        // delivery zone that holds the order address's coordinates.
        try {
            if (MenuPresenter.newOrder.getType().equals("pickup"))
                minimum = Constant.restaurantDetails.getData().getSettings().getPickupMinimum();
            else
                minimum = Constant.deliveryZoneData.getInsideDeliveryZone(new Coordinate(MenuPresenter.newOrder.getAddress().getLat(), MenuPresenter.newOrder.getAddress().getLng())).getMinAmount();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The comparison is strictly less than. A total of 12.00 against a minimum of 15.00 greys
        // out the button and shows the message, while exactly 15.00 enables it.
        if (cartPresenter.getGrandTotal() < minimum) {
            tvContinueToPayment.setClickable(false);
            tvContinueToPayment.setBackground(ContextCompat.getDrawable(this, R.drawable.gray_button));
            tvMinPriceInfo.setVisibility(View.VISIBLE);
            // The message quotes both formatted amounts and the raw order type string, for example
            // "pickup" or "delivery".
            tvMinPriceInfo.setText(getString(R.string.youtordertotalis) + " " + MyUtils.getFormattedPrice(cartPresenter.getGrandTotal()) + ". " + getString(R.string.minimum)
                    + " " + MenuPresenter.newOrder.getType() + " " + getString(R.string.orderamountis) + " " + MyUtils.getFormattedPrice(minimum) + " " + getString(R.string.pleaseaddmoreitems));
        } else {
            // The else branch restores what the blocked branch changed: clickability, the
            // secondary background, and the hidden message.
            tvContinueToPayment.setClickable(true);
            tvContinueToPayment.setBackground(ContextCompat.getDrawable(this, R.drawable.secondary_button));
            tvMinPriceInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the full-screen waiting dialog first, then asks the presenter to create the order.
     */
    @Override
    public void showPlaceOrderDialogue() {
        dialogPlaceOrder = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        dialogPlaceOrder.setContentView(R.layout.dialog_placing_order);
        dialogPlaceOrder.show();
        cartPresenter.createNewOrder();
    }

    @Override
    public void hidePlaceOrderDialogue() {
        // Needs showPlaceOrderDialogue to have run first, since dialogPlaceOrder is set only
        // there.
        dialogPlaceOrder.dismiss();
    }


    /**
     * Opens the checkout dialog or, failing the check below, the sign-in screen instead.
     */
    public void onContinuePayment(View view) {
        // Passes when the IS_LOGIN preference is true, or when the order already has a non-empty
        // customer first name. getFirstName must be non-null when IS_LOGIN is false.
        if (SharedPrefUtil.getInstance().getValue("IS_LOGIN", false) || !MenuPresenter.newOrder.getCustomerDetail().getFirstName().equals("")) {
            dialogCheckout = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialogCheckout.setContentView(R.layout.dialog_checkout);
            // All these views are locals of this dialog. The cartCallback lambda captures them, so
            // it redraws only the dialog created in this call.
            ScrollView scrollMain = dialogCheckout.findViewById(R.id.scrollMain);
            ImageView ivClose = dialogCheckout.findViewById(R.id.ivClose);
            ivClose.setOnClickListener(v -> dialogCheckout.dismiss());
            TextView tvTitle = dialogCheckout.findViewById(R.id.tvTitle);
            tvTitle.setText(getString(R.string.checkout));

            TextView tvOrderType = dialogCheckout.findViewById(R.id.tvOrderType);
            TextView tvUserInfo = dialogCheckout.findViewById(R.id.tvUserInfo);
            RelativeLayout rlCustomerInfo = dialogCheckout.findViewById(R.id.rlCustomerInfo);

            TextView tvPaymentType = dialogCheckout.findViewById(R.id.tvPaymentType);
            RelativeLayout rlAddPaymentMethod = dialogCheckout.findViewById(R.id.rlAddPaymentMethod);

            TextView tvTipTitle = dialogCheckout.findViewById(R.id.tvTipTitle);
            CardView cardViewTip = dialogCheckout.findViewById(R.id.cardViewTip);
            TextView tvTipValue = dialogCheckout.findViewById(R.id.tvTipValue);
            RelativeLayout rlAddTip = dialogCheckout.findViewById(R.id.rlAddTip);

            TextView tvPromoCode = dialogCheckout.findViewById(R.id.tvPromoCode);
            RelativeLayout rlAddPromoCode = dialogCheckout.findViewById(R.id.rlAddPromoCode);

            TextView tvLoyaltyPointTitle = dialogCheckout.findViewById(R.id.tvLoyaltyPointTitle);
            CardView cardViewLoyaltyPoint = dialogCheckout.findViewById(R.id.cardViewLoyaltyPoint);
            TextView tvLoyaltyPoint = dialogCheckout.findViewById(R.id.tvLoyaltyPoint);
            RelativeLayout rlUseLoyaltyPoints = dialogCheckout.findViewById(R.id.rlUseLoyaltyPoints);

            TextView tvSubTotalValue = dialogCheckout.findViewById(R.id.tvSubTotalValue);
            RelativeLayout rlSubTotal = dialogCheckout.findViewById(R.id.rlSubTotal);
            TextView tvSubTipValue = dialogCheckout.findViewById(R.id.tvSubTipValue);
            RelativeLayout rlTip = dialogCheckout.findViewById(R.id.rlTip);
            TextView tvDiscountValue = dialogCheckout.findViewById(R.id.tvDiscountValue);
            RelativeLayout rlDiscount = dialogCheckout.findViewById(R.id.rlDiscount);
            TextView tvCouponCode = dialogCheckout.findViewById(R.id.tvCouponCode);
            RelativeLayout rlCouponCode = dialogCheckout.findViewById(R.id.rlCouponCode);
            TextView tvSubLoyaltyPoint = dialogCheckout.findViewById(R.id.tvSubLoyaltyPoint);
            RelativeLayout rlLoyaltyPoint = dialogCheckout.findViewById(R.id.rlLoyaltyPoint);
            TextView tvDeliveryFeeValue = dialogCheckout.findViewById(R.id.tvDeliveryFeeValue);
            RelativeLayout rlDeliveryFee = dialogCheckout.findViewById(R.id.rlDeliveryFee);
            TextView tvTaxesTitle = dialogCheckout.findViewById(R.id.tvTaxesTitle);
            TextView tvTaxesValue = dialogCheckout.findViewById(R.id.tvTaxesValue);
            RelativeLayout rlTaxes = dialogCheckout.findViewById(R.id.rlTaxes);
            TextView tvTotalValue = dialogCheckout.findViewById(R.id.tvTotalValue);

            TextView tvPlaceOrder = dialogCheckout.findViewById(R.id.tvPlaceOrder);

            TextView tvEarnLoyaltValue = dialogCheckout.findViewById(R.id.tvEarnLoyaltValue);
            LinearLayout layoutEarnLoyalty = dialogCheckout.findViewById(R.id.layoutEarnLoyalty);
            ImageView ivCard = dialogCheckout.findViewById(R.id.ivCard);

            TextView tvTipReset = dialogCheckout.findViewById(R.id.tvTipReset);
            TextView tvPromoReset = dialogCheckout.findViewById(R.id.tvPromoReset);
            TextView tvLoyaltyReset = dialogCheckout.findViewById(R.id.tvLoyaltyReset);


            tvOrderType.setText(getString(R.string.customerinfo));
            tvUserInfo.setText(MenuPresenter.newOrder.getCustomerDetail().getFirstName() + " " + MenuPresenter.newOrder.getCustomerDetail().getLastName() + "\n" +
                    MenuPresenter.newOrder.getCustomerDetail().getEmail() + "\n" + MenuPresenter.newOrder.getCustomerDetail().getPhoneFormatted());

            // A loyalty setting of 0 hides the loyalty card. Each call builds a new dialog from
            // the layout, so the hidden state does not carry over.
            if (Constant.restaurantDetails.getData().getSettings().getLoyaltyPoint() == 0) {
                tvLoyaltyPointTitle.setVisibility(View.GONE);
                cardViewLoyaltyPoint.setVisibility(View.GONE);
            }


            // Stored in the static field, so code outside this method can redraw the open checkout
            // after the order changes.
            cartCallback = () -> {

                tvUserInfo.setText(MenuPresenter.newOrder.getCustomerDetail().getFirstName() + " " + MenuPresenter.newOrder.getCustomerDetail().getLastName() + "\n" +
                        MenuPresenter.newOrder.getCustomerDetail().getEmail() + "\n" + MenuPresenter.newOrder.getCustomerDetail().getPhoneFormatted());

                // An empty payment type means none was chosen. "credit_card" shows a brand icon
                // and a masked number. Any other type shows its payment name.
                if (MenuPresenter.newOrder.getPaymentMethod().getType().equals("")) {
                    ivCard.setVisibility(View.GONE);
                    tvPaymentType.setText(getString(R.string.choosepaymenttype));
                    tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else
                    if (MenuPresenter.newOrder.getPaymentMethod().getType().equals("credit_card")) {
                        ivCard.setVisibility(View.VISIBLE);
                        tvPaymentType.setTextColor(MyUtils.getColorAttr(this, R.attr.munchPrimaryText));
                        NewOrderCard card = MenuPresenter.newOrder.getPaymentMethod().getCard();
                        // Brands are matched by exact string. Any other brand, or a different
                        // spelling, gets the generic bank icon.
                        if (card.getBrand().equals("Visa"))
                            ivCard.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.visa_2));
                        else if (card.getBrand().equals("MasterCard"))
                            ivCard.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.mastercard_2));
                        else if (card.getBrand().equals("American Express"))
                            ivCard.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.amercan_express_2));
                        else if (card.getBrand().equals("Discover"))
                            ivCard.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.discover_2));
                        else
                            ivCard.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.other_banks_2));

                        // Shows only the last four digits, so the number must have at least four
                        // characters or substring throws. American Express masks in groups of 4, 6
                        // and 5 (one mask plus four digits). Other brands use four groups of four.
                        if (card.getBrand().equals("American Express"))
                            tvPaymentType.setText("\u25CF\u25CF\u25CF\u25CF" + "  " + "\u25CF\u25CF\u25CF\u25CF\u25CF\u25CF" + "  " + "\u25CF" + card.getNumber().substring(card.getNumber().length() - 4));
                        else
                            tvPaymentType.setText("\u25CF\u25CF\u25CF\u25CF" + "  " + "\u25CF\u25CF\u25CF\u25CF" + "  " + "\u25CF\u25CF\u25CF\u25CF" + "  " + card.getNumber().substring(card.getNumber().length() - 4));

                    } else
                    {
                        ivCard.setVisibility(View.GONE);
                        tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        tvPaymentType.setTextColor(MyUtils.getColorAttr(this, R.attr.munchPrimaryText));
                        tvPaymentType.setText(MenuPresenter.newOrder.getPaymentMethod().getPaymentName());
                    }


                // A non-zero tip fills both the tip card and the summary row and shows the reset
                // link. A zero tip shows the add-tip prompt and hides both.
                if (MenuPresenter.newOrder.getTip() != 0) {
                    tvTipValue.setText(MyUtils.getFormattedPrice(MenuPresenter.newOrder.getTip()));
                    rlTip.setVisibility(View.VISIBLE);
                    tvSubTipValue.setText(MyUtils.getFormattedPrice(MenuPresenter.newOrder.getTip()));
                    tvTipReset.setVisibility(View.VISIBLE);
                } else {
                    tvTipValue.setText(getString(R.string.add_tip));
                    rlTip.setVisibility(View.GONE);
                    tvTipReset.setVisibility(View.GONE);
                }

                // Uses the same total-discount value as the cart's discount row, shown with a
                // leading minus.
                if (cartPresenter.getTotalDiscounts() != 0) {
                    rlDiscount.setVisibility(View.VISIBLE);
                    tvDiscountValue.setText("-" + MyUtils.getFormattedPrice(cartPresenter.getTotalDiscounts()));
                } else rlDiscount.setVisibility(View.GONE);


                // The coupon counts as applied only while its value is non-zero. The card then
                // shows the code text, and the summary shows the value as a minus amount.
                if (MenuPresenter.newOrder.getCouponDiscountValue() != 0) {
                    tvPromoCode.setText(MenuPresenter.newOrder.getCouponDiscount());
                    rlCouponCode.setVisibility(View.VISIBLE);
                    tvCouponCode.setText("-" + MyUtils.getFormattedPrice(MenuPresenter.newOrder.getCouponDiscountValue()));
                    tvPromoReset.setVisibility(View.VISIBLE);
                } else {
                    tvPromoCode.setText(getString(R.string.addpromocode));
                    rlCouponCode.setVisibility(View.GONE);
                    tvPromoReset.setVisibility(View.GONE);
                }

                // A loyalty value of 0 means none is used. Otherwise the card shows the amount and
                // the summary shows it as a minus amount.
                if (MenuPresenter.newOrder.getLoyaltyValue() != 0) {
                    rlLoyaltyPoint.setVisibility(View.VISIBLE);
                    tvLoyaltyPoint.setText(MyUtils.getFormattedPrice(MenuPresenter.newOrder.getLoyaltyValue()));
                    tvSubLoyaltyPoint.setText("-" + MyUtils.getFormattedPrice(MenuPresenter.newOrder.getLoyaltyValue()));
                    tvLoyaltyReset.setVisibility(View.VISIBLE);
                } else {
                    tvLoyaltyPoint.setText(getString(R.string.use_loyalty_points));
                    rlLoyaltyPoint.setVisibility(View.GONE);
                    tvLoyaltyReset.setVisibility(View.GONE);
                }

                float deliveryFee = cartPresenter.getDeliveryFeeValue();
                if (deliveryFee != 0) {
                    rlDeliveryFee.setVisibility(View.VISIBLE);
                    tvDeliveryFeeValue.setText(MyUtils.getFormattedPrice(deliveryFee));
                } else rlDeliveryFee.setVisibility(View.GONE);

                tvSubTotalValue.setText(MyUtils.getFormattedPrice(cartPresenter.getSubTotalPrice()));

                // The else branch only hides the taxes row. The title format is the same as the
                // cart's taxes title.
                if (Constant.IS_TAX_ENABLED) {
                    tvTaxesTitle.setText(getString(R.string.taxes) + "(%"
                            + Constant.restaurantDetails.getData().getRestaurantInformation().getTax().getValue() + ")");
                    tvTaxesValue.setText(MyUtils.getFormattedPrice(cartPresenter.getTaxValue()));
                } else rlTaxes.setVisibility(View.GONE);
                tvTotalValue.setText(MyUtils.getFormattedPrice(cartPresenter.getGrandTotal()));

                /// loyalty point earn section
                float earnLoyaltyValue = cartPresenter.getEarnLoyaltyPointValue();
                // The earn banner is hidden at 0. Otherwise the formatted value is padded with one
                // space on each side.
                if (earnLoyaltyValue == 0)
                    layoutEarnLoyalty.setVisibility(View.GONE);
                else {
                    layoutEarnLoyalty.setVisibility(View.VISIBLE);
                    tvEarnLoyaltValue.setText(" " + MyUtils.getFormattedPrice(earnLoyaltyValue) + " ");
                }


            };

            // Draws once right away, so the dialog opens already filled from the order.
            cartCallback.updateCheckOutValues();


            // Each row only starts its editing screen. The dialog shows new values only when
            // cartCallback.updateCheckOutValues runs again.
            rlCustomerInfo.setOnClickListener(v -> MyUtils.startActivity(CustomerInfoActivity.class));
            rlAddPaymentMethod.setOnClickListener(v -> MyUtils.startActivity(AddPaymentActivity.class));
            rlAddTip.setOnClickListener(v -> MyUtils.startActivity(AddTipActivity.class));
            rlAddPromoCode.setOnClickListener(v -> MyUtils.startActivity(AddPromoCodeActivity.class));
            rlUseLoyaltyPoints.setOnClickListener(v -> MyUtils.startActivity(UseLoyaltyActivity.class));

            tvPlaceOrder.setOnClickListener(v -> {
                // With no payment type chosen, the dialog scrolls to the top and turns the payment
                // text red instead of placing the order.
                if (MenuPresenter.newOrder.getPaymentMethod().getType().equals("")) {
                    scrollMain.fullScroll(ScrollView.FOCUS_UP);
                    tvPaymentType.setTextColor(ContextCompat.getColor(this, R.color.munchRed));
                } else {
                    // The checkout dialog is dismissed before the waiting dialog appears and the
                    // order is created.
                    dialogCheckout.dismiss();
                    showPlaceOrderDialogue();
                }
            });

            // Each reset sets its value back to zero and redraws through cartCallback. Zero is
            // what makes each section show its add prompt again.
            tvTipReset.setOnClickListener(v -> {
                MenuPresenter.newOrder.setTip(0.0f);
                cartCallback.updateCheckOutValues();
            });

            tvPromoReset.setOnClickListener(v -> {
                // Both the code and the value are cleared, because the promo card checks the value
                // and would otherwise keep showing the old code.
                MenuPresenter.newOrder.setCouponDiscount("");
                MenuPresenter.newOrder.setCouponDiscountValue(0.0f);
                cartCallback.updateCheckOutValues();
            });

            tvLoyaltyReset.setOnClickListener(v -> {
                MenuPresenter.newOrder.setLoyaltyValue(0.0f);
                cartCallback.updateCheckOutValues();
            });

            dialogCheckout.show();
        } else
            MyUtils.startActivity(ContinuePaymentSignInActivity.class);
    }

    /**
     * Edits the order note in a dialog with a remaining-character counter that starts at 100.
     */
    public void onAddSpecialRequest(View view) {
        Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_special_request);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        LinearLayout layoutMain = dialog.findViewById(R.id.layoutMain);
        View line = dialog.findViewById(R.id.line);
        tvTitle.setText("");
        layoutMain.setBackgroundColor(MyUtils.getColorAttr(this, R.attr.munchViewBackground));
        line.setVisibility(View.GONE);
        EditText etSpecialRequest = dialog.findViewById(R.id.etSpecialRequest);
        // The text is set before the TextWatcher below is added, so the watcher does not run for
        // it. The counter is set by hand further down for that reason.
        etSpecialRequest.setText(cartPresenter.getSpecialRequest());
        TextView tvSave = dialog.findViewById(R.id.tvSave);
        TextView tvSpecialRequestCount = dialog.findViewById(R.id.tvSpecialRequestCount);

        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forces the keyboard hidden before dismissing, because the dialog was opened with
                // the keyboard forced visible.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                MyUtils.closeKeyboard(etSpecialRequest, OrderingApplication.getAppContext());
                dialog.dismiss();
            }
        });
        tvSave.setOnClickListener(v -> {
            // Only non-empty trimmed text is saved. Blank input leaves the dialog open and the
            // note unchanged; clearing is done through onClearSpecialRequest.
            if (!etSpecialRequest.getText().toString().trim().isEmpty()) {
                // The trimmed text goes to both the presenter and the order instruction, so the
                // cart view and the placed order agree.
                cartPresenter.setSpecialRequest(etSpecialRequest.getText().toString().trim());
                MenuPresenter.newOrder.setInstruction(etSpecialRequest.getText().toString().trim());
                updateSpecialRequestView();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                MyUtils.closeKeyboard(etSpecialRequest, this);
                MyUtils.hideSoftKeyboard(this);

                dialog.dismiss();
            }
        });


        etSpecialRequest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count uses the untrimmed text, while save trims it. Typing 30 characters
                // shows "70" followed by the remaining-characters string.
                String text = etSpecialRequest.getText().toString();
                if (text.isEmpty())
                    tvSpecialRequestCount.setText(getString(R.string.upto100characters));
                else
                    tvSpecialRequestCount.setText((100 - text.length()) + " " + getString(R.string.charactersremaining));
            }
        });

        // Sets the starting counter from the saved note, for example 100 minus 12 gives 88 for a
        // 12-character note.
        if (cartPresenter.getSpecialRequest().isEmpty())
            tvSpecialRequestCount.setText(getString(R.string.upto100characters));
        else
            tvSpecialRequestCount.setText((100 - cartPresenter.getSpecialRequest().length()) + " " + getString(R.string.charactersremaining));

        dialog.show();

        // Focus and the keyboard are requested after show, so they apply to the visible dialog
        // window.
        etSpecialRequest.requestFocus();
        MyUtils.openKeyboard(etSpecialRequest, this);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public void onAddAnother(View view) {
        // The menu starts before finish and only when MenuActivity.isOpen is false, the same check
        // as closing the screen.
        if (!MenuActivity.isOpen)
            MyUtils.startActivity(MenuActivity.class);
        finish();

    }

    /**
     * Flips between showing and hiding the address details. The arrow on the label switches to
     * match, collapse when open and expand when closed.
     */
    public void onExpandCollapse(View view) {
        if (isExpand) {
            layoutDeliveryAddress.setVisibility(View.GONE);
            tvAddressLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.expand), null);
            isExpand = false;
        } else {
            layoutDeliveryAddress.setVisibility(View.VISIBLE);
            tvAddressLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.collapse), null);
            isExpand = true;
        }

    }

    public void onClearSpecialRequest(View view) {
        // Clears both the presenter's note and the order instruction. onCreate seeds one from the
        // other, so clearing only one would bring the note back.
        cartPresenter.setSpecialRequest("");
        MenuPresenter.newOrder.setInstruction("");
        updateSpecialRequestView();
    }

}
