/*
 * Shows a read-only summary of an order that has just been placed: the order number in the
 * toolbar, a pickup or delivery banner, the payment name, the ordered items, the delivery address,
 * and a price breakdown. Every value is read from static shared state: MenuPresenter.newOrder,
 * CartActivity.cartPresenter, CartPresenter.orderId and Constant. onCreate fills the views first
 * and then replaces MenuPresenter.newOrder with a fresh NewOrder, so all reads of the placed order
 * must stay above that reset. onMapReady arrives later through getMapAsync and places a restaurant
 * marker. updateCustomerInfo refreshes the cached customer from the server in the background.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.confirmation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.addneworder.NewOrder;
import com.soltatix.orderingapplib.data.response.LoginResponse;
import com.soltatix.orderingapplib.data.response.RestaurantLocationsResponse;
import com.soltatix.orderingapplib.ui.base.BaseActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.CartActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.CartMenuItemAdapter;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.CartPresenter;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * Activity that also acts as the map-ready callback for the map fragment in its layout; the bound
 * view fields are filled by ButterKnife.bind in onCreate.
 */
public class ConfirmationActivity extends BaseActivity implements OnMapReadyCallback {

    /**
     * Assigned only in onMapReady, and only when the order type is not "pickup"; otherwise it
     * stays null.
     */
    private GoogleMap mMap;
    @BindView(R.id.tvOrderInfo) TextView tvOrderInfo;
    @BindView(R.id.tvOrderType) TextView tvOrderType;
    @BindView(R.id.tvPaymentType) TextView tvPaymentType;
    @BindView(R.id.tvAddressLabel) TextView tvAddressLabel;
    @BindView(R.id.tvDeliveryAddress) TextView tvDeliveryAddress;
    @BindView(R.id.tvApt) TextView tvApt;
    @BindView(R.id.tvCrossStreet) TextView tvCrossStreet;
    @BindView(R.id.tvPhoneNumber) TextView tvPhoneNumber;
    @BindView(R.id.layoutDeliveryAddress) LinearLayout layoutDeliveryAddress;
    @BindView(R.id.layoutDeliveryAddressAll) LinearLayout layoutDeliveryAddressAll;
    @BindView(R.id.rvMenuItem) RecyclerView rvMenuItem;
    @BindView(R.id.ivClose) ImageView ivClose;
    @BindView(R.id.tvSpecialRequest) TextView tvSpecialRequest;
    @BindView(R.id.layoutSpecialRequest) LinearLayout layoutSpecialRequest;
    @BindView(R.id.ivTop) ImageView ivTop;
    @BindView(R.id.tvSubTotalValue) TextView tvSubTotalValue;
    @BindView(R.id.rlSubTotal) RelativeLayout rlSubTotal;
    @BindView(R.id.tvDiscountValue) TextView tvDiscountValue;
    @BindView(R.id.rlDiscount) RelativeLayout rlDiscount;
    @BindView(R.id.tvTaxesTitle) TextView tvTaxesTitle;
    @BindView(R.id.tvTaxesValue) TextView tvTaxesValue;
    @BindView(R.id.rlTaxes) RelativeLayout rlTaxes;
    @BindView(R.id.tvDeliveryFeeValue) TextView tvDeliveryFeeValue;
    @BindView(R.id.rlDeliveryFee) RelativeLayout rlDeliveryFee;
    @BindView(R.id.tvSubTipValue) TextView tvSubTipValue;
    @BindView(R.id.rlTip) RelativeLayout rlTip;
    @BindView(R.id.tvCouponCode) TextView tvCouponCode;
    @BindView(R.id.rlCouponCode) RelativeLayout rlCouponCode;
    @BindView(R.id.tvSubLoyaltyPoint) TextView tvSubLoyaltyPoint;
    @BindView(R.id.rlLoyaltyPoint) RelativeLayout rlLoyaltyPoint;
    @BindView(R.id.tvTotalValue) TextView tvTotalValue;
    @BindView(R.id.tvTotalCalorie) TextView tvTotalCalorie;
    /**
     * Tracks whether the address details are expanded; onExpandCollapse flips it, so false means
     * the next tap shows the details and sets the collapse icon.
     */
    boolean isExpand = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation);
        ButterKnife.bind(this);
        // The order number comes from static state set before this screen opens; with orderId 1024
        // the title is the order string followed by " #1024".
        setToolbar(getString(R.string.order) + " #" + CartPresenter.orderId);

        // Uses the platform fragment manager, and the layout must contain this fragment, because
        // getView() and getMapAsync are called on it below without a null check.
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);

        // Only the exact string "pickup" selects the pickup branch; any other type value is
        // treated as delivery, and a null type would throw here.
        if (MenuPresenter.newOrder.getType().equals("pickup")) {
            ivTop.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.confirmation_pickup));
        } else {
            ivTop.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.confirmation_delivery));
        }

        if (MenuPresenter.newOrder.getType().equals("pickup")) {
            tvOrderType.setText(getString(R.string.pickup));
        } else {
            tvOrderType.setText(getString(R.string.delivery));
        }

        // Upper-cases with the restaurant locale rather than the device default, so the casing
        // rules follow the restaurant's language.
        tvPaymentType.setText(MenuPresenter.newOrder.getPaymentMethod().getPaymentName().toUpperCase(MyUtils.getRestaurantLocale()));

        // Pickup hides the whole address block and shows the map; delivery shows the address block
        // and hides the map.
        if (MenuPresenter.newOrder.getType().equals("pickup")) {
            layoutDeliveryAddressAll.setVisibility(View.GONE);
            mapFragment.getView().setVisibility(View.VISIBLE);
        } else {
            layoutDeliveryAddressAll.setVisibility(View.VISIBLE);
            // When a delivery order has no address, the address text views keep whatever text the
            // layout gives them.
            if (MenuPresenter.newOrder.getAddress() != null) {
                tvDeliveryAddress.setText(MenuPresenter.newOrder.getAddress().getStreetAddress());
                tvApt.setText(MenuPresenter.newOrder.getAddress().getApt());
                tvCrossStreet.setText(MenuPresenter.newOrder.getAddress().getCrossStreet());
                tvPhoneNumber.setText(MenuPresenter.newOrder.getAddress().getPhoneFormatted());
                tvAddressLabel.setText(MenuPresenter.newOrder.getAddress().getLabel());
            }
            mapFragment.getView().setVisibility(View.GONE);
        }

        // The list size does not depend on adapter content changes, so RecyclerView can skip
        // re-measuring itself when items change.
        rvMenuItem.setHasFixedSize(true);
        rvMenuItem.setLayoutManager(new LinearLayoutManager(this));
        CartMenuItemAdapter adapter = new CartMenuItemAdapter(this, MenuPresenter.newOrder.getMenuItems(), true);
        rvMenuItem.setAdapter(adapter);

        // onMapReady is invoked later, after the map has loaded, not during this call.
        mapFragment.getMapAsync(this);

        ivClose.setOnClickListener(v -> {
            finish();
        });

        // Compared with an empty string, so an empty instruction hides the special-request block;
        // a null instruction would throw here.
        if (MenuPresenter.newOrder.getInstruction().equals("")) {
            layoutSpecialRequest.setVisibility(View.GONE);
        } else {
            layoutSpecialRequest.setVisibility(View.VISIBLE);
            tvSpecialRequest.setText(MenuPresenter.newOrder.getInstruction());
        }

        // Must run before the reset below, because tip, coupon and loyalty values are read from
        // MenuPresenter.newOrder.
        setSubLayoutItems();

        int totalCalorie = CartActivity.cartPresenter.getTotalCalorie();

        // A zero calorie total hides the line; otherwise it reads "<Total> 850 <cal>" for a total
        // of 850.
        if (totalCalorie == 0) {
            tvTotalCalorie.setVisibility(View.GONE);
        } else {
            tvTotalCalorie.setVisibility(View.VISIBLE);
            tvTotalCalorie.setText(getString(R.string.Total) + " " + totalCalorie + " " + getString(R.string.cal));
        }

        // Clears the shared order so the next order starts empty; any code in this activity that
        // reads the placed order must run before this line.
        MenuPresenter.newOrder = new NewOrder();
        updateCustomerInfo();
    }

    /**
     * Fills the price breakdown. Optional rows for tip, discount, coupon, loyalty and delivery fee
     * are shown only when the amount is not exactly zero, for example a 0.0 tip hides its row
     * while 2.5 shows it formatted. Discount, coupon and loyalty amounts get a leading "-".
     * Subtotal, tax and grand total come from the cart presenter, and the shown total is its
     * getGrandTotal result rather than a sum of these rows.
     */
    public void setSubLayoutItems() {
        float tip = MenuPresenter.newOrder.getTip().floatValue();

        if (tip != 0) {
            rlTip.setVisibility(View.VISIBLE);
            tvSubTipValue.setText(MyUtils.getFormattedPrice(MenuPresenter.newOrder.getTip().floatValue()));
        } else {
            rlTip.setVisibility(View.GONE);
        }

        float discount = CartActivity.cartPresenter.getTotalDiscounts();

        if (discount != 0) {
            rlDiscount.setVisibility(View.VISIBLE);
            tvDiscountValue.setText("-" + MyUtils.getFormattedPrice(CartActivity.cartPresenter.getTotalDiscounts()));
        } else {
            rlDiscount.setVisibility(View.GONE);
        }

        float couponCodeDiscount = MenuPresenter.newOrder.getCouponDiscountValue();

        if (couponCodeDiscount != 0) {
            rlCouponCode.setVisibility(View.VISIBLE);
            tvCouponCode.setText("-" + MyUtils.getFormattedPrice(MenuPresenter.newOrder.getCouponDiscountValue()));
        } else {
            rlCouponCode.setVisibility(View.GONE);
        }

        if (MenuPresenter.newOrder.getLoyaltyValue().floatValue() != 0) {
            rlLoyaltyPoint.setVisibility(View.VISIBLE);
            tvSubLoyaltyPoint.setText("-" + MyUtils.getFormattedPrice(MenuPresenter.newOrder.getLoyaltyValue().floatValue()));
        } else {
            rlLoyaltyPoint.setVisibility(View.GONE);
        }

        float deliveryFee = CartActivity.cartPresenter.getDeliveryFeeValue();

        if (deliveryFee != 0) {
            rlDeliveryFee.setVisibility(View.VISIBLE);
            tvDeliveryFeeValue.setText(MyUtils.getFormattedPrice(deliveryFee));
        } else {
            rlDeliveryFee.setVisibility(View.GONE);
        }

        tvSubTotalValue.setText(MyUtils.getFormattedPrice(CartActivity.cartPresenter.getSubTotalPrice()));

        // The tax row depends on a global flag; with a tax value of 8.875 its title is the taxes
        // string followed by "(%8.875)".
        if (Constant.IS_TAX_ENABLED) {
            rlTaxes.setVisibility(View.VISIBLE);
            tvTaxesTitle.setText(getString(R.string.taxes) + "(%" + Constant.restaurantDetails.getData().getRestaurantInformation().getTax().getValue() + ")");
            tvTaxesValue.setText(MyUtils.getFormattedPrice(CartActivity.cartPresenter.getTaxValue()));
        } else {
            rlTaxes.setVisibility(View.GONE);
        }

        tvTotalValue.setText(MyUtils.getFormattedPrice(CartActivity.cartPresenter.getGrandTotal()));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // For pickup nothing is drawn and mMap stays null.
        if (MenuPresenter.newOrder.getType().equals("pickup")) {
            return;
        }
        mMap = googleMap;
        // Applies the map style from the raw resource before the marker is added.
        mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.mapstyle));
        RestaurantLocationsResponse.RestaurantLocation selectedRestaurant = Constant.restaurantLocations.getSelectedRestaurant();
        // Boxed coordinates are unboxed when the LatLng is built, so a missing latitude or
        // longitude throws here.
        Double lat = selectedRestaurant.getAddress().getLat();
        Double lng = selectedRestaurant.getAddress().getLng();
        LatLng location = new LatLng(lat, lng);
        MarkerOptions options = new MarkerOptions().position(location)
                .title(selectedRestaurant.getRestaurantName());
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_active));
        // showInfoWindow opens the restaurant name above the marker at once instead of waiting for
        // a tap.
        mMap.addMarker(options).showInfoWindow();
        // Zoom level 15 is a street-level view centred on the restaurant.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 15));
    }


    /**
     * Its public signature with a single View parameter fits a click handler declared in the
     * layout XML. Each call toggles the address details and swaps the end icon of the label
     * between expand and collapse.
     */
    public void onExpandCollapse(View view) {
        if(isExpand) {
            layoutDeliveryAddress.setVisibility(View.GONE);
            tvAddressLabel.setCompoundDrawablesWithIntrinsicBounds(null,null, ContextCompat.getDrawable(this, R.drawable.expand),null);
            isExpand = false;
        } else {
            layoutDeliveryAddress.setVisibility(View.VISIBLE);
            tvAddressLabel.setCompoundDrawablesWithIntrinsicBounds(null,null, ContextCompat.getDrawable(this, R.drawable.collapse),null);
            isExpand = true;
        }
    }

    /*
     * Retrieves the logged-in customer from the server using the stored
     * customer token and keeps it in Constant.CUSTOMER
     */
    public void updateCustomerInfo() {
        // Runs only when the stored login flag is true; without it Constant.CUSTOMER is left
        // unchanged.
        if (SharedPrefUtil.getInstance().getValue("IS_LOGIN", false)) {
            // The tag lets this request be cancelled by name. The customer token defaults to an
            // empty string when none is stored.
            AndroidNetworking.post(Constant.BASE_URL + "/customer/retrieve")
                    .setTag("RetrieveCustomer")
                    .setPriority(Priority.HIGH)
                    .addHeaders("Authorization", Constant.BEARER + Constant.TOKEN)
                    .addBodyParameter("customer_token", SharedPrefUtil.getInstance().getValue("CUSTOMER_TOKEN", ""))
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                LoginResponse res = new Gson().fromJson(response.toString(), LoginResponse.class);
                                // Only a meta code of 200 replaces the cached customer; any other
                                // code leaves the old value.
                                if (res.getMeta().getCode() == HttpURLConnection.HTTP_OK) {
                                    Constant.CUSTOMER = res.getCustomer();
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }

                        // Network and server errors are ignored, so the previous Constant.CUSTOMER
                        // stays in use.
                        @Override
                        public void onError(ANError anError) {
                        }
                    });
        }
    }
}
