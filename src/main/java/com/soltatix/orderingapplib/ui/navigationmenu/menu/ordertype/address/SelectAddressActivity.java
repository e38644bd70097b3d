/*
 * Shows the customer's saved addresses in a horizontal list and turns a tap on one into the
 * delivery address of the current order. Each onResume fetches the list from the server, refills
 * the list it shares with SelectAddressAdapter in place, and swaps the shimmer placeholder for the
 * rows or an empty-state text. The adapter's select button calls the static addressCallback set in
 * onCreate. That callback accepts the address only if Constant.deliveryZoneData finds a zone
 * containing it. Then the address and zone go onto MenuPresenter.newOrder and the screen closes,
 * first opening SelectTimeActivity unless isChange is set.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.address;

import android.os.Bundle;
import android.view.View;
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
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Coordinate;
import com.soltatix.orderingapplib.data.CustomerAddress;
import com.soltatix.orderingapplib.data.DeliveryZone;
import com.soltatix.orderingapplib.data.response.CustomerAddressListResponse;
import com.soltatix.orderingapplib.data.response.MetaResponse;
import com.soltatix.orderingapplib.ui.base.BaseActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout.ChangeOrderTypeActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.time.SelectTimeActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.profile.address.newaddress.NewAddressActivity;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MyUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectAddressActivity extends BaseActivity {

    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.rvAddress)
    RecyclerView rvAddress;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmerViewContainer;
    @BindView(R.id.rlAddNewAddress)
    RelativeLayout rlAddNewAddress;
    SelectAddressAdapter addressAdapter;
    /**
     * The same instance the adapter reads. It is only cleared and refilled, never reassigned, so
     * notifyDataSetChanged shows the fetched rows.
     */
    List<CustomerAddress> customerAddresses = new ArrayList<>();
    /**
     * Static so the adapter can reach it without a reference to the activity; each onCreate
     * replaces it, so it calls into the most recently created instance.
     */
    public static AddressCallback addressCallback;
    /**
     * True means the picked address goes to ChangeOrderTypeActivity instead of moving on to time
     * selection.
     */
    boolean isChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        ButterKnife.bind(this);
        setToolbar("",MyUtils.getColorAttr(this,R.attr.munchViewBackground),View.GONE);
        // The adapter is attached before any fetch, so later refreshes only need a notify.
        initilazeAddressRv();
        // The launching intent must carry extras, since getExtras() is used without a null check.
        isChange = getIntent().getExtras().getBoolean("isChange");
        // The shimmer keeps running until a successful fetch reaches updateAdressRv.
        shimmerViewContainer.startShimmer();
        addressCallback = new AddressCallback() {
            @Override
            public void onAddressSelect(CustomerAddress customerAddress) {
                // An address whose coordinate lies in no configured zone gets null here, and the
                // screen stays open showing the red error.
                DeliveryZone insideDeliveryZone = Constant.deliveryZoneData.getInsideDeliveryZone(
                        new Coordinate(customerAddress.getLat(),customerAddress.getLng()));
                if (insideDeliveryZone == null){
                    showMessage(getString(R.string.deliveryerror), ContextCompat.getColor(SelectAddressActivity.this,R.color.munchRed));
                }else {
                    // Both setters run before finish, so the next screen finds both the address
                    // and the zone on the shared order.
                    MenuPresenter.newOrder.setAddress(customerAddress);
                    MenuPresenter.newOrder.setDeliveryZone(insideDeliveryZone);
                    if (!isChange){
                        MyUtils.startActivity(SelectTimeActivity.class);
                    }else {
                        // In change mode the address is stored in ChangeOrderTypeActivity's static
                        // field and no new screen is started.
                        ChangeOrderTypeActivity.customerAddress = customerAddress;
                    }
                    finish();
                }
            }
        };
        ClickGuard.guard(rlAddNewAddress);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate also refreshes the list after returning from
        // NewAddressActivity.
        getCustomerAdresses();
    }

    public void getCustomerAdresses() {
        // Both listener paths call hideTabProgress.
        showTabProgress();
        // Sends the bearer token and Constant.CUSTOMER's token, so Constant.CUSTOMER must be set;
        // limit and offset are sent empty.
        AndroidNetworking.get(Constant.BASE_URL + "/customeraddress/all")
                .setTag("Addresses")
                .setPriority(Priority.HIGH)
                .addHeaders("Authorization", Constant.BEARER + Constant.TOKEN)
                .addQueryParameter("limit", "")
                .addQueryParameter("offset", "")
                .addQueryParameter("customer_token",Constant.CUSTOMER.getCustomerToken())
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Gson parses the whole JSON body, and the meta code inside the body, not
                        // the HTTP status, decides whether the list is replaced.
                        CustomerAddressListResponse dataResponse=new Gson()
                                .fromJson(response.toString(), CustomerAddressListResponse.class);
                        hideTabProgress();
                        // Only a 200 meta code replaces the list; other codes and errors leave the
                        // old list and keep the shimmer running, and an error says why.
                        if (dataResponse.getMeta().getCode()==HttpURLConnection.HTTP_OK){
                            customerAddresses.clear();
                            customerAddresses.addAll(dataResponse.getData().getCustomerAddresses());
                            updateAdressRv();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        hideTabProgress();
                        // MetaResponse.messageOf turns the error body into the text shown in red.
                        showMessage(MetaResponse.messageOf(SelectAddressActivity.this, anError.getErrorBody()), ContextCompat.getColor(SelectAddressActivity.this, R.color.munchRed));
                    }
                });
    }

    public void initilazeAddressRv() {
        rvAddress.setHasFixedSize(true);
        // A horizontal, non-reversed list. setHasFixedSize tells RecyclerView that item changes do
        // not resize the list view itself.
        rvAddress.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));
        addressAdapter = new SelectAddressAdapter(customerAddresses);
        rvAddress.setAdapter(addressAdapter);
    }

    public void updateAdressRv() {
        shimmerViewContainer.stopShimmer();
        shimmerViewContainer.setVisibility(View.GONE);
        addressAdapter.notifyDataSetChanged();
        // An empty result hides the list and shows the no-saved-address text; otherwise the info
        // line asks the user to pick one.
        if (customerAddresses.size() == 0) {
            tvInfo.setText(getString(R.string.youdonthaveanysavedaddres));
            rvAddress.setVisibility(View.GONE);
        } else {
            tvInfo.setText(getString(R.string.selectyouraddress));
            rvAddress.setVisibility(View.VISIBLE);
        }
    }

    public void onAddNewAddress(View view) {
        // Opens the address form in create mode with isFromCart true and isFromCheckOutChange
        // false; the new address shows here on return through onResume.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEdit", false);
        bundle.putBoolean("isFromCheckOutChange", false);
        bundle.putBoolean("isFromCart", true);
        MyUtils.startActivity(NewAddressActivity.class,bundle);
    }
}
