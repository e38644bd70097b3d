/*
 * Lists the customer's saved addresses and routes each row's edit, delete and set-default actions
 * either to the presenter or to NewAddressActivity. onCreate builds the presenter, the list and
 * the static addressCallback that AddressAdapter rows call. onResume asks the presenter to load
 * the addresses. updateAdressRv, reached through the View contract, then replaces the loading
 * shimmer with the list, or with an info text when there are no addresses.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.address.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.CustomerAddress;
import com.soltatix.orderingapplib.ui.base.BaseActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.profile.address.newaddress.NewAddressActivity;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MyUtils;

public class AddressActivity extends BaseActivity implements AddressContract.View {


    AddressPresenter presenter;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.rvAddress)
    RecyclerView rvAddress;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmerViewContainer;
    @BindView(R.id.tvAddNewAddress)
    TextView tvAddNewAddress;
    AddressAdapter addressAdapter;
    /**
     * Static so that AddressAdapter rows can reach it without a reference to the activity. It is
     * replaced on every onCreate, and rows call whichever instance set it last.
     */
    public static AddressCallback addressCallback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        setToolbar(getString(R.string.address));
        shimmerViewContainer.startShimmer();
        // The presenter must exist before initilazeAddressRv runs, because the adapter is built on
        // the presenter's address list.
        presenter = new AddressPresenter(this, this);
        initilazeAddressRv();
        addressCallback = new AddressCallback() {
            @Override
            public void onEdit(CustomerAddress ca) {
                // Edit carries the tapped CustomerAddress under "customerAddress", with isEdit
                // true and isFromCheckOutChange false.
                Bundle b = new Bundle();
                b.putBoolean("isEdit", true);
                b.putBoolean("isFromCheckOutChange", false);

                Intent intent = new Intent(AddressActivity.this, NewAddressActivity.class);
                intent.putExtras(b);
                intent.putExtra("customerAddress", ca);
                startActivity(intent);
            }

            @Override
            public void onDelete(String id) {
                // Deleting asks for confirmation first. The presenter's deleteAddress runs only
                // from the action button, after the dialog is dismissed, and cancel just closes
                // the dialog.
                Dialog dialog = new Dialog(AddressActivity.this);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialogue_info);
                dialog.setCancelable(true);

                TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                TextView tvDesc = dialog.findViewById(R.id.tvDesc);
                TextView tvAction = dialog.findViewById(R.id.tvAction);
                TextView tvCancel = dialog.findViewById(R.id.tvCancel);

                tvTitle.setText(getString(R.string.deleteaddress));
                tvDesc.setText(getString(R.string.areusureadeleteaddress));
                tvAction.setText(getString(R.string.delete));

                tvAction.setOnClickListener(v -> {
                    dialog.dismiss();
                    presenter.deleteAddress(id);
                });
                tvCancel.setOnClickListener(v -> dialog.dismiss());
                ClickGuard.guard(tvAction, tvCancel);
                dialog.show();
            }

            @Override
            public void setDefault(CustomerAddress ca) {
                presenter.setDefaultAddress(ca);
            }
        };
        ClickGuard.guard(tvAddNewAddress);
    }

    /**
     * Loading here instead of in onCreate reloads the list each time the screen comes back to the
     * foreground, including when NewAddressActivity finishes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.getCustomerAdresses();
    }

    /**
     * Add opens NewAddressActivity with isEdit false and no address extra.
     */
    public void onAddAddress(View view) {
        Bundle b = new Bundle();
        b.putBoolean("isEdit", false);
        b.putBoolean("isFromCheckOutChange", false);

        MyUtils.startActivity(NewAddressActivity.class, b);
    }

    @Override
    public void initilazeAddressRv() {
        rvAddress.setHasFixedSize(true);
        rvAddress.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the list from presenter.getAdresses() once, here. Later refreshes only
        // call notifyDataSetChanged.
        addressAdapter = new AddressAdapter(presenter.getAdresses());
        rvAddress.setAdapter(addressAdapter);
    }

    @Override
    public void updateAdressRv() {
        addressAdapter.notifyDataSetChanged();
        shimmerViewContainer.stopShimmer();
        shimmerViewContainer.setVisibility(View.GONE);

        // An empty list shows tvInfo and hides the RecyclerView, and any entry reverses that. The
        // shimmer is stopped and hidden in both cases.
        if (presenter.getAdresses().size() == 0) {
            tvInfo.setVisibility(View.VISIBLE);
            rvAddress.setVisibility(View.GONE);
        } else {
            tvInfo.setVisibility(View.GONE);
            rvAddress.setVisibility(View.VISIBLE);
        }
    }
}
