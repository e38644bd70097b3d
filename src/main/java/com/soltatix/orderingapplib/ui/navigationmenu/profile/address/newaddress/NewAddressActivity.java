/*
 * Collects a delivery address, either new or an edit of a saved one, and keeps the whole form's
 * state in NewAddressPresenter fields rather than in the views. Typed address text goes to the
 * presenter for suggestions. Tapping a suggestion, or touching the field's right-hand drawable to
 * use the device location, fills the coordinates and address parts. The label comes from a
 * separate dialog. onSave validates the form, copies the remaining inputs into the presenter and
 * checks the point against Constant.deliveryZoneData before picking the save path. onSaveAnyWay
 * saves without that zone check.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.profile.address.newaddress;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.OrderingApplication;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Coordinate;
import com.soltatix.orderingapplib.data.CustomerAddress;
import com.soltatix.orderingapplib.data.GooglePlace;
import com.soltatix.orderingapplib.data.Value;
import com.soltatix.orderingapplib.ui.base.BaseLocationActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuActivity;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MapUtils;
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;
import com.soltatix.orderingapplib.views.ClickListener;
import com.soltatix.orderingapplib.views.RecylerTouchListener;
import com.soltatix.orderingapplib.views.RightDrawableOnTouchListener;
import com.rilixtech.CountryCodePicker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NewAddressActivity extends BaseLocationActivity implements NewAddressContract.View {

    @BindView(R.id.etAddress)
    AutoCompleteTextView etAddress;
    @BindView(R.id.inputAddress)
    TextInputLayout inputAddress;
    @BindView(R.id.rvPlace)
    RecyclerView rvPlace;
    @BindView(R.id.cardPlaces)
    CardView cardPlaces;
    @BindView(R.id.etApt)
    EditText etApt;
    @BindView(R.id.inputApt)
    TextInputLayout inputApt;
    @BindView(R.id.etCrossStreet)
    EditText etCrossStreet;
    @BindView(R.id.inputCrossStreet)
    TextInputLayout inputCrossStreet;
    @BindView(R.id.etPhoneNumber)
    EditText etPhoneNumber;
    @BindView(R.id.rlSaveAnyway)
    RelativeLayout rlSaveAnyway;
    @BindView(R.id.tvAddressLabel)
    TextView tvAddressLabel;
    @BindView(R.id.switchDefault)
    Switch switchDefault;
    @BindView(R.id.ccp)
    CountryCodePicker ccp;
    @BindView(R.id.tvSave)
    TextView tvSave;

    /**
     * Owns all form state; lat and lng are strings, and an empty string means no address has been
     * picked yet.
     */
    NewAddressPresenter presenter;

    /**
     * Wraps the presenter's own suggestion list, so updatePlaces only has to notify it after the
     * presenter refills that list.
     */
    PlaceAdapter placeAdapter;
    /**
     * Custom-label field of the most recently opened label dialog; that dialog's text watcher and
     * callback read and clear it.
     */
    EditText etLabel;

    /**
     * Location-permission bottom sheet; kept here so onResume can dismiss it when the user comes
     * back from the settings screen.
     */
    BottomSheetDialog dialog;

    /**
     * Replaced each time onSelectLabel runs; calling it sets presenter.label and empties the
     * custom-label field.
     */
    public static NewAddressCallback newAddressCallback;
    /**
     * Replaced on each suggestion tap with a handler that fills the address field and presenter
     * fields from the returned place details.
     */
    public static PlaceCallback placeCallback;

    /**
     * Comma-separated coordinate string sent with every suggestion query; nothing in this class
     * reassigns it.
     */
    String location = "40.915110,29.324695";

    /**
     * Only set in edit mode, from the "customerAddress" serializable extra.
     */
    CustomerAddress customerAddress;
    boolean isEdit = false;
    boolean isFromCheckOutChange = false;

    /**
     * With Constant.CUSTOMER null and both of these flags false, leaving via back or close opens
     * MenuActivity.
     */
    public boolean isFromMenu = false;
    public boolean isFromCart = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_address);
        // Must run before any @BindView field is used; until then those fields are null.
        ButterKnife.bind(this);

        try {
            isFromMenu = getIntent().getExtras().getBoolean("isFromMenu", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            isFromCart = getIntent().getExtras().getBoolean("isFromCart", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        isEdit = getIntent().getExtras().getBoolean("isEdit", false);
        isFromCheckOutChange = getIntent().getExtras().getBoolean("isFromCheckOutChange", false);
        // Created before initilzaPlaces, because the place adapter wraps the presenter's list.
        presenter = new NewAddressPresenter(this, this);


        //initilization places recyclerview
        initilzaPlaces();

        if (isEdit) {
            presenter.isEdit = true;
            setToolbar(getString(R.string.changeaddress));
            customerAddress = (CustomerAddress) getIntent().getSerializableExtra("customerAddress");
            // The address id lets updateAddress target the existing saved address instead of
            // creating a new one.
            presenter.addressId = customerAddress.getId();
        } else {
            setToolbar(getString(R.string.addnewaddress));
        }


        // Re-validates after every edit, so the field error shows or clears as the user types.
        etCrossStreet.addTextChangedListener(new MyTextWatcher(etCrossStreet));
        etApt.addTextChangedListener(new MyTextWatcher(etApt));

        //addressTextWatcher
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit posts its own request and earlier posts are not cancelled. The
                // Editable is read when the runnable runs 200 ms later, so quick typing can send
                // several queries with the same latest text.
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    presenter.getPlaces(location, editable.toString());
                }, 200);
            }
        });

        // Once an address is set, select-all on focus lets the next keystroke replace it. Losing
        // focus hides the suggestions card, which a suggestion tap relies on.
        etAddress.setOnFocusChangeListener((view, hasFocused) -> {
            if (hasFocused) {
                if (!presenter.lat.equals("") && !presenter.lng.equals("")) {
                    etAddress.setSelectAllOnFocus(true);
                }
            } else {
                cardPlaces.setVisibility(View.GONE);
            }
        });


        etAddress.setOnTouchListener(new RightDrawableOnTouchListener(etAddress) {
            @Override
            public boolean onDrawableTouch(MotionEvent event) {
                // With permission, stores the current fix as lat/lng and then reverse-geocodes it.
                // The returned array is read as address, city, state, country and zipcode at
                // indexes 0 to 4.
                if (MyUtils.checkLocationPermission()) {
                    Location l = getLocation();
                    // No fix is available yet, so nothing in the form changes.
                    if (l == null) return false;
                    cardPlaces.setVisibility(View.GONE);
                    presenter.lat = String.valueOf(l.getLatitude());
                    presenter.lng = String.valueOf(l.getLongitude());

                    try {
                        String[] s = MapUtils.getLocationAddress(NewAddressActivity.this, l.getLatitude(), l.getLongitude());
                        presenter.address = s[0];
                        presenter.city = s[1];
                        presenter.state = s[2];
                        presenter.country = s[3];
                        presenter.zipcode = s[4];
                        etAddress.setText(presenter.address);
                        etAddress.setSelectAllOnFocus(true);

                    } catch (IOException e) {
                        // On a geocoding failure, lat and lng are already updated, but the address
                        // text and its parts keep their previous values.
                        e.printStackTrace();
                    }
                } else {
                    // Without permission, shows a sheet that links to this app's settings page.
                    openCheckLocationDialog();
                }
                return false;
            }
        });

        //show old value address
        if (isEdit) {
            // Seeds the presenter with the saved values, so onSave's coordinate and label checks
            // pass without re-entering anything.
            presenter.label = customerAddress.getLabel();
            presenter.address = customerAddress.getStreetAddress();
            presenter.city = customerAddress.getCity();
            presenter.state = customerAddress.getState();
            presenter.zipcode = customerAddress.getZipcode();
            presenter.lat = String.valueOf(customerAddress.getLat());
            presenter.lng = String.valueOf(customerAddress.getLng());
            presenter.phone = customerAddress.getPhone();
            presenter.country = customerAddress.getCountryCode();
            presenter.apt = customerAddress.getApt();
            presenter.crossStreet = customerAddress.getCrossStreet();
            presenter.isDefaut = customerAddress.getDefaults();

            tvAddressLabel.setText(customerAddress.getLabel());
            etAddress.setText(customerAddress.getStreetAddress());
            etApt.setText(customerAddress.getApt());
            etCrossStreet.setText(customerAddress.getCrossStreet());
            etPhoneNumber.setText(customerAddress.getPhoneSingle());
            // The saved country code must be a numeric string, because it is parsed as an int
            // calling code.
            ccp.setCountryForPhoneCode(Integer.parseInt(customerAddress.getCountryCode()));
            // Only "1" turns the switch on; any other value leaves it off.
            if (presenter.isDefaut.equals("1")) {
                switchDefault.setChecked(true);
            } else {
                switchDefault.setChecked(false);
            }

            MyUtils.hideSoftKeyboard(this);
        }

        Typeface typeface = ResourcesCompat.getFont(OrderingApplication.getAppContext(), R.font.nunito);
        switchDefault.setTypeface(typeface);

        //if user not sign in hide the default switch
        if (!SharedPrefUtil.getInstance().getValue("IS_LOGIN", false)) {
            // The switch is only hidden for signed-out users; onSave still reads its checked
            // state.
            switchDefault.setVisibility(View.GONE);
        } else {
            switchDefault.setVisibility(View.VISIBLE);
        }


        // Links the picker to the phone field so that ccp.isValid in onSave judges the number
        // typed there.
        ccp.registerPhoneNumberTextView(etPhoneNumber);

        ClickGuard.guard(tvSave);
    }


    @Override
    protected void onResume() {
        super.onResume();

        try {
            // The bottom sheet from openCheckLocationDialog may still be up after returning from
            // settings.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the activity has started finishing, so the menu opens as this screen closes.
        if (Constant.CUSTOMER == null && !isFromMenu && !isFromCart) {
            MyUtils.startActivity(MenuActivity.class);
        }
    }

    @Override
    public void onClose(View view) {
        super.onClose(view);
        if (Constant.CUSTOMER == null && !isFromMenu && !isFromCart) {
            MyUtils.startActivity(MenuActivity.class);
        }
    }

    /**
     * Checks run in this order: coordinates, label, cross street, apt, phone. The first failure
     * shows a message or a field error and stops, and nothing is copied into the presenter until
     * every check passes.
     */
    public void onSave(View v) {

        MyUtils.hideSoftKeyboard(this);

        if (presenter.lat.equals("") || presenter.lng.equals("")) {
            showMessage(getString(R.string.pleasesetaddress), ContextCompat.getColor(this, R.color.munchRed));
            return;
        } else if (presenter.label.equals("")) {
            showMessage(getString(R.string.pleasesetaddresslabel), ContextCompat.getColor(this, R.color.munchRed));
            return;
        } else if (!presenter.validateText(etCrossStreet, inputCrossStreet, getString(R.string.enterthecrossstreet))) {
            return;
        } else if (!presenter.validateText(etApt, inputApt, getString(R.string.entertheapt))) {
            return;
        } else if (ccp.isValid() == false) {
            showMessage(getString(R.string.pleasesetcorrectphonenumber), ContextCompat.getColor(this, R.color.munchRed));
            return;
        }

        presenter.crossStreet = etCrossStreet.getText().toString().trim();
        presenter.apt = etApt.getText().toString().trim();
        // Prefix and digits are joined directly, for example "+1" with "5551234567" gives
        // "+15551234567".
        presenter.phone = ccp.getSelectedCountryCodeWithPlus() + etPhoneNumber.getText().toString().trim();

        if (switchDefault.isChecked()) {
            presenter.isDefaut = "1";
        } else {
            presenter.isDefaut = "0";
        }


        //check is inside area
        double lat = Double.parseDouble(presenter.lat);
        double lon = Double.parseDouble(presenter.lng);
        if (Constant.deliveryZoneData.getInsideDeliveryZone(new Coordinate(lat, lon)) != null) {

            rlSaveAnyway.setVisibility(View.GONE);

            if (!SharedPrefUtil.getInstance().getValue("IS_LOGIN", false)) {
                // Signed-out users inside the zone take this path; it never calls saveAddress or
                // updateAddress.
                presenter.setAddressNotSignIn(isFromCheckOutChange);
            } else {


                //edit address
                if (isEdit) {
                    presenter.updateAddress();
                } else {
                    presenter.saveAddress();
                }
            }

        } else {

            //check is already sign in
            if (!SharedPrefUtil.getInstance().getValue("IS_LOGIN", false)) {
                // Outside the zone, signed-out users only get an error. Signed-in users see the
                // save-anyway panel, and nothing is saved until they press it.
                showMessage(getString(R.string.deliveryerror), ContextCompat.getColor(this, R.color.munchRed));
                return;
            } else {
                rlSaveAnyway.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a new dialog on every call. It offers four preset labels plus free text, and
     * LabelAdapter.selectedPos, a shared static, holds the chosen preset, with -99 meaning none.
     */
    public void onSelectLabel(View v) {

        //show the address label dialog
        Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_address_label);

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        LinearLayout layoutMain = dialog.findViewById(R.id.layoutMain);
        View line = dialog.findViewById(R.id.line);
        tvTitle.setText("");
        layoutMain.setBackgroundColor(MyUtils.getColorAttr(this, R.attr.munchViewBackground));
        line.setVisibility(View.GONE);

        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(view -> dialog.dismiss());

        RecyclerView rvLabel = dialog.findViewById(R.id.rvLabel);
        rvLabel.setHasFixedSize(true);
        rvLabel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        List<Value> values = new ArrayList<>();
        values.add(new Value(getString(R.string.home), getString(R.string.home)));
        values.add(new Value(getString(R.string.office), getString(R.string.office)));
        values.add(new Value(getString(R.string.school), getString(R.string.school)));
        values.add(new Value(getString(R.string.gym), getString(R.string.gym)));

        // The adapter starts from whatever preset the shared static selection still holds.
        LabelAdapter labelAdapter = new LabelAdapter(this, values, LabelAdapter.selectedPos);
        rvLabel.setAdapter(labelAdapter);


        //set label textwatcher
        etLabel = dialog.findViewById(R.id.etLabel);
        TextView tvDone = dialog.findViewById(R.id.tvDone);

        etLabel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing a custom label clears the preset highlight. Clearing the text does not
                // restore it.
                if (!etLabel.getText().toString().isEmpty()) {
                    LabelAdapter.selectedPos = -99;
                    labelAdapter.notifyDataSetChanged();
                }
            }
        });

        //show old value label
        if (!presenter.label.equals("")) {
            LabelAdapter.selectedPos = -99;
            labelAdapter.notifyDataSetChanged();
        }

        //update selected label
        newAddressCallback = label -> {
            presenter.label = label;
            etLabel.setText("");
        };

        //set done action
        tvDone.setOnClickListener(view -> {
            //hide keyboard
            MyUtils.hideSoftKeyboard(this);

            // Custom text wins, then the preset at selectedPos, otherwise the label stays empty.
            // For example, custom text "Parents" gives "Parents" whatever preset is highlighted. A
            // failed preset lookup is caught and also leaves the label empty.
            String label = "";
            try {
                if (!etLabel.getText().toString().isEmpty()) label = etLabel.getText().toString();
                else if (LabelAdapter.selectedPos != -99)
                    label = values.get(LabelAdapter.selectedPos).getText();
            } catch (Exception e) {
                e.printStackTrace();
            }


            // An empty result keeps the dialog open with an error; only a non-empty label is shown
            // and stored.
            if (label.equals("")) {
                showMessage(getString(R.string.pleasesetaddresslabel), ContextCompat.getColor(this, R.color.munchRed));
                return;
            } else {
                tvAddressLabel.setText(label);
                presenter.label = label;
                dialog.dismiss();
            }

        });


        //show old value label
        if (!presenter.label.equals("")) {
            etLabel.setText(presenter.label);
        }

        dialog.show();
    }

    /**
     * Re-validates whichever of the two fields it was attached to, choosing the check by view id;
     * other ids are ignored.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.etApt:
                    presenter.validateText(etApt, inputApt, getString(R.string.entertheapt));
                    break;
                case R.id.etCrossStreet:
                    presenter.validateText(etCrossStreet, inputCrossStreet, getString(R.string.enterthecrossstreet));
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared preset selection so the next address screen starts with no preset
        // highlighted.
        LabelAdapter.selectedPos = -99;
    }

    @Override
    public void updatePlaces() {
        // An empty result hides the card entirely instead of showing an empty list.
        if (presenter.getPlacesObj().size() == 0) {
            cardPlaces.setVisibility(View.GONE);
        } else {
            cardPlaces.setVisibility(View.VISIBLE);
            placeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initilzaPlaces() {
        rvPlace.setHasFixedSize(true);
        rvPlace.setLayoutManager(new LinearLayoutManager(this));
        placeAdapter = new PlaceAdapter(presenter.getPlacesObj());
        rvPlace.setAdapter(placeAdapter);
        // A tap clears focus (which hides the card through the focus listener), requests details
        // for that place, and installs placeCallback. That callback writes the formatted address
        // and coordinates, then overwrites the address with the geocoded street and fills city,
        // state, country and zipcode. If geocoding fails, the formatted address stays.
        rvPlace.addOnItemTouchListener(new RecylerTouchListener(this, rvPlace, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                etAddress.clearFocus();
                MyUtils.hideSoftKeyboard(NewAddressActivity.this);
                GooglePlace googlePlace = presenter.googlePlaces.get(position);
                presenter.getPlaceDetail(googlePlace.placeId);
                placeCallback = placeDetails -> {
                    etAddress.setText(placeDetails.formattedAddress);
                    presenter.address = placeDetails.formattedAddress;
                    presenter.lat = String.valueOf(placeDetails.position.latitude);
                    presenter.lng = String.valueOf(placeDetails.position.longitude);

                    try {
                        String[] s = MapUtils.getLocationAddress(NewAddressActivity.this, placeDetails.position.latitude, placeDetails.position.longitude);
                        presenter.address = s[0];
                        presenter.city = s[1];
                        presenter.state = s[2];
                        presenter.country = s[3];
                        presenter.zipcode = s[4];
                        etAddress.setText(presenter.address);
                        etAddress.setSelectAllOnFocus(true);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                };
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }


    @Override
    public void onClose() {
        Handler handler = new Handler();
        // Closes the screen half a second later rather than immediately.
        handler.postDelayed(() -> this.finish(), 500);
    }

    /**
     * Skips the zone check and the field checks, relying on onSave having already validated and
     * copied the inputs before it revealed this panel.
     */
    public void onSaveAnyWay(View v) {
        rlSaveAnyway.setVisibility(View.GONE);

        //edit address
        if (isEdit) {
            presenter.updateAddress();
        } else {
            presenter.saveAddress();
        }

    }

    public void openCheckLocationDialog() {
        // A new sheet is created per call and kept in the field so onResume can dismiss it.
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.dialog_check_location);

        TextView tvAction = dialog.findViewById(R.id.tvAction);
        tvAction.setOnClickListener(v -> {
            // Opens this app's own details page in system settings, identified by a package: URI
            // built from the package name.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        });

        dialog.show();
    }

}
