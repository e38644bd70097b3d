/*
 * Shows the selected restaurant's address, phone, payment methods, hours and delivery zones, and
 * draws those zones on a map. onCreate fills the text views at once from the shared Constant data.
 * The map arrives later: getMapAsync calls onMapReady, which stores mMap and calls
 * updateLocationZones, so mMap is null until then. updateLocationZones draws a marker and one
 * circle or polygon per zone, tags each shape with its zone id so the click listeners can find the
 * zone again, and feeds the same zones and colors to the list adapter. isHideDelivery carries the
 * hide/show toggle state between taps of onVisibilityDeliveryZone.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.restaurantinfo;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Coordinate;
import com.soltatix.orderingapplib.data.DeliveryZone;
import com.soltatix.orderingapplib.data.PaymentMethod;
import com.soltatix.orderingapplib.data.Value;
import com.soltatix.orderingapplib.data.response.RestaurantLocationsResponse;
import com.soltatix.orderingapplib.ui.base.BaseLocationActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.settings.FeedbackActivity;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

public class RestaurantInfoActivity extends BaseLocationActivity implements OnMapReadyCallback {

    /**
     * Last known device location, kept between calls so onGetDirections can fall back to an
     * earlier fix when getLocation returns null.
     */
    Location lastLocation = null;
    @BindView(R.id.tvVisibilityDeliveryZone)
    TextView tvVisibilityDeliveryZone;

    @BindView(R.id.tvAddress)
    TextView tvAddress;

    @BindView(R.id.tvCall)
    TextView tvCall;

    @BindView(R.id.tvDeliveryNotAvailable)
    TextView tvDeliveryNotAvailable;

    @BindView(R.id.rvDeliveryZone)
    RecyclerView rvDeliveryZone;

    @BindView(R.id.tvPaymentMethods)
    TextView tvPaymentMethods;

    @BindView(R.id.tvBusinessHours)
    TextView tvBusinessHours;

    @BindView(R.id.tvPickupHours)
    TextView tvPickupHours;

    @BindView(R.id.layoutPickupHours)
    LinearLayout layoutPickupHours;

    @BindView(R.id.tvDeliveryHours)
    TextView tvDeliveryHours;

    @BindView(R.id.layoutDeliveryHours)
    LinearLayout layoutDeliveryHours;


    /**
     * Bound as a plain View because the same id is the container of the MapFragment looked up in
     * onCreate.
     */
    @BindView(R.id.map)
    View map;

    @BindView(R.id.layoutDeliveryAll)
    LinearLayout layoutDeliveryAll;

    /**
     * Read once in onCreate from Constant.restaurantLocations; every address, coordinate and name
     * on this screen comes from it.
     */
    RestaurantLocationsResponse.RestaurantLocation selectedRestaurant;

    /**
     * Null until onMapReady runs; onVisibilityDeliveryZone checks for that, while
     * updateLocationZones assumes it is already set.
     */
    private GoogleMap mMap;

    /**
     * False while the zones are shown; onVisibilityDeliveryZone picks its branch by it and flips
     * it on each tap.
     */
    boolean isHideDelivery = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restayrant_info2);
        // Binding must follow setContentView so the bound ids exist in the view tree, otherwise
        // the required-view lookups fail.
        ButterKnife.bind(this);
        setToolbar(getString(R.string.restaurant_info));
        // Must be set before the setters below and before onMapReady, since they all read it.
        selectedRestaurant = Constant.restaurantLocations.getSelectedRestaurant();
        MapFragment mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);
        // getMapAsync returns at once and delivers the map later to onMapReady, which is why zones
        // are drawn there and not here.
        mapFragment.getMapAsync(this);
        setMap();
        setRestaurantInfo();
        setDeliveryZoneOptions();
        setPaymentMethods();
        setHours();
    }

    public void setMap(){
        map.setClickable(false);
    }

    public void setDeliveryZoneOptions(){
        // Only a value of exactly 1 counts as available; any other value hides the zone toggle,
        // zone list and delivery hours and shows the not-available notice.
        if (Constant.restaurantDetails.getData().getSettings().getDeliveryAvailable() == 1){
            tvDeliveryNotAvailable.setVisibility(View.GONE);
        } else {
            tvDeliveryNotAvailable.setVisibility(View.VISIBLE);
            tvVisibilityDeliveryZone.setVisibility(View.GONE);
            rvDeliveryZone.setVisibility(View.GONE);
            layoutDeliveryHours.setVisibility(View.GONE);
        }
    }

    public void setRestaurantInfo(){
        // Street and state are joined with a comma, so street S and state T show as "S, T".
        tvAddress.setText(selectedRestaurant.getAddress().getStreetAddress()+", "+selectedRestaurant.getAddress().getState());
        tvCall.setText(MyUtils.formatPhone(Constant.restaurantDetails.getData().getRestaurantInformation().getPhone()));
    }

    public void setPaymentMethods(){
        String  paymentMethods = "";
        // Each name is passed through MyUtils.capitalizeWord and followed by ", ", so two methods
        // A and B build "A, B, ".
        for (PaymentMethod paymentMethod : Constant.restaurantDetails.getData().getPaymentMethods()){
            String paymentMethodName = paymentMethod.getName();
            paymentMethodName = MyUtils.capitalizeWord(paymentMethodName);
            paymentMethods += paymentMethodName + ", ";

        }
        // Drop the trailing ", " separator
        if (!paymentMethods.isEmpty()) {
            // "A, B, " becomes "A, B"; with an empty list the check skips this, since substring(0,
            // -2) on "" would throw.
            paymentMethods = paymentMethods.substring(0, paymentMethods.length() - 2);
        }



        tvPaymentMethods.setText(paymentMethods);
    }
    public void setHours(){
        try {
            // Index 0 holds the delivery hours and index 1 the pickup hours; a shorter array or a
            // null entry throws, the catch below only prints it, and views after the failing step
            // keep their layout text.
            String[] openedHours = Constant.restaurantLocations.getOpenedHours();
            tvPickupHours.setText(openedHours[1]);
            // An empty pickup string hides the whole pickup row instead of showing a blank value.
            if (openedHours[1].equals("")){
                layoutPickupHours.setVisibility(View.GONE);
            }
            tvDeliveryHours.setText(openedHours[0]);
            String businessHours = Constant.restaurantDetails.getData().getOpenedHours();
            tvBusinessHours.setText(businessHours);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

/**
 * Bottom sheet shown by openCheckLocationDialog; each call builds a new one and replaces this
 * reference.
 */
BottomSheetDialog dialog;




    /**
     * Hiding clears every shape and re-adds only the marker, zoomed out to 10. Showing redraws the
     * zones through updateLocationZones, which picks new colors and rebuilds the list each time.
     * A tap before the map has loaded is ignored.
     */
    public void onVisibilityDeliveryZone(View view) {
        if (mMap == null) return;
        if (!isHideDelivery){
            mMap.clear();

            Double lat = selectedRestaurant.getAddress().getLat();
            Double lng = selectedRestaurant.getAddress().getLng();
            LatLng latLng = new LatLng(lat,lng);

            MarkerOptions markerOptions = new MarkerOptions().position(latLng);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(MyUtils.getLocationBitmap(this)));
            mMap.addMarker(markerOptions).showInfoWindow();

            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,10f));

            isHideDelivery = true;

            layoutDeliveryAll.setVisibility(View.GONE);

            tvVisibilityDeliveryZone.setText(getString(R.string.show_delivery_zones));

        } else {
            // updateLocationZones adds shapes without clearing the map, which works here because
            // the hide branch of the previous tap already cleared it; it also sets the click
            // listeners and the list adapter again.
            updateLocationZones();
            isHideDelivery = false;

            layoutDeliveryAll.setVisibility(View.VISIBLE);
            tvVisibilityDeliveryZone.setText(getString(R.string.hide_delivery_zones));
        }
    }

    public void onGetDirections(View view) {
        // Without location permission no navigation starts; the settings sheet opens instead.
        if (MyUtils.checkLocationPermission()){
            Location location = getLocation();
            // A null fix leaves the previous lastLocation in place.
            if (location != null)
                lastLocation = location;

            // With a known origin, the maps URL passes the device position as saddr and the
            // restaurant as daddr so a route is shown.
            if (lastLocation != null){
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?saddr=" + lastLocation.getLatitude() + "," +
                                lastLocation.getLongitude() + "&" +
                                "daddr=" + selectedRestaurant.getAddress().getLat() + "," + selectedRestaurant.getAddress().getLng()));
                startActivity(intent);
            } else {
                // With no fix at all, a geo: URI asks for the restaurant coordinates with its name
                // in parentheses as the label.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("geo:0,0?q=" + selectedRestaurant.getAddress().getLat() + "," +
                                selectedRestaurant.getAddress().getLng() + " (" +
                                selectedRestaurant.getRestaurantName() + ")"));
                startActivity(intent);
            }
        } else {
            openCheckLocationDialog();
        }

    }

    public void onCall(View view) {
        // The raw number is what gets dialed; the formatted copy is only shown in the dialog text.
        final String phone = Constant.restaurantDetails.getData().getRestaurantInformation().getPhone();

        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Dialog needs requestWindowFeature before setContentView, so this order must stay.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_info);
        dialog.setCancelable(true);

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvDesc = dialog.findViewById(R.id.tvDesc);
        TextView tvAction = dialog.findViewById(R.id.tvAction);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);

        tvTitle.setText(getString(R.string.callq));
        tvDesc.setText(MyUtils.formatPhone(phone));
        tvAction.setText(getString(R.string.call));

        tvAction.setOnClickListener(v -> {
            dialog.dismiss();
            Intent phoneIntent = new Intent();
            // ACTION_DIAL only opens the dialer with the number filled in and leaves placing the
            // call to the user, so no call permission is needed.
            phoneIntent.setAction(Intent.ACTION_DIAL);
            // A failure to start the dialer, such as no app handling it, is caught and only
            // logged.
            try {
                phoneIntent.setData(Uri.parse("tel:" + phone));
                startActivity(phoneIntent);
            } catch (Exception e) {
                Log.e("Calling", "" + e.getMessage());
            }
        });
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        ClickGuard.guard(tvAction, tvCancel);
        dialog.show();

    }

    public void onFeedback(View view) {
        MyUtils.startActivity(FeedbackActivity.class);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Zoom buttons are hidden while all gestures stay on, so the map is panned and zoomed by
        // touch.
        mMap.getUiSettings().setZoomControlsEnabled(false);
        mMap.getUiSettings().setAllGesturesEnabled(true);

        // Only the stored theme value "normal" selects the light style; any other value, including
        // a default other than "normal", gets the dark style.
        if(SharedPrefUtil.getInstance().getValue("theme", Constant.DEFAULT_THEME).equals("normal")){
            mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.mapstyle));
        } else {
            mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.mapstyledark));
        }

        // Zones are drawn here rather than in onCreate because drawing needs mMap.
        updateLocationZones();

    }
    public void updateLocationZones(){
        // The restaurant coordinates place the marker and also serve as the centre of every circle
        // zone.
        Double lat = selectedRestaurant.getAddress().getLat();
        Double lng = selectedRestaurant.getAddress().getLng();
        LatLng latLng = new LatLng(lat,lng);

        MarkerOptions markerOptions = new MarkerOptions().position(latLng);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(MyUtils.getLocationBitmap(this)));
        mMap.addMarker(markerOptions).showInfoWindow();

        // Zoom 11 here, while the hide branch of onVisibilityDeliveryZone uses 10 for the marker
        // alone.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,11f));

        // With delivery off only the marker is drawn; no click listeners are set and the zone list
        // gets no adapter.
        if (Constant.restaurantDetails.getData().getSettings().getDeliveryAvailable() ==0 ) return;

        List<Value> options = new ArrayList<>();


        for (DeliveryZone deliveryZone : Constant.deliveryZoneData.getDeliveryZones()){
            // A new color per zone on every call, so colors change each time zones are redrawn;
            // the same value feeds the stroke, the fill stored on the zone and the list row.
            String color = MyUtils.generateColor();
            // Fill uses the same color with a "66" alpha prefix
            if (deliveryZone.getType().equals("circle")){
                // The circle is centred on the restaurant rather than on a zone coordinate, with
                // the zone radius in meters as Google Maps circles use.
                CircleOptions circleOptions = new CircleOptions()
                        .center(new LatLng(lat, lng))
                        .radius(deliveryZone.getLocation().getRadius())
                        .strokeColor(Color.parseColor("#"+color))
                        .fillColor(Color.parseColor("#66" + color));
                circleOptions.clickable(true);
                Circle circle =mMap.addCircle(circleOptions);
                // The listeners below read this tag back and cast it to String, so zone ids must
                // be Strings or the cast throws.
                circle.setTag(deliveryZone.getId());
                // The zone object keeps the color it was last drawn with.
                deliveryZone.setFillColor("#"+color);
            } else if (deliveryZone.getType().equals("sharp")) {
                PolygonOptions polygonOptions = new PolygonOptions();
                for (Coordinate coordinate : deliveryZone.getLocation().getPath()){
                    LatLng polygonLatLng = new LatLng(coordinate.getLat(), coordinate.getLng());
                    polygonOptions.add(polygonLatLng);
                }
                polygonOptions.clickable(true);

                polygonOptions.strokeColor(Color.parseColor("#"+color));
                polygonOptions.fillColor(Color.parseColor("#66" + color));
                Polygon polygon = mMap.addPolygon(polygonOptions);
                polygon.setTag(deliveryZone.getId());

                deliveryZone.setFillColor("#"+color);

            }

            String minimumAmount =getString(R.string.minimum)+": "+ MyUtils.getFormattedPrice(deliveryZone.getMinAmount());
            String deliveryFee =getString(R.string.fee)+": "+ MyUtils.getFormattedPrice(deliveryZone.getFee());
            String details =  minimumAmount +" "+ deliveryFee;


            // A zone named N yields a row "N - " followed by the minimum label and price, a space,
            // then the fee label and price.
            String zoneMsg = deliveryZone.getName()+" - "+ details;

            options.add(new Value(zoneMsg, "#"+color));
        }

        // Setting a listener replaces the previous one, so redraws leave one polygon and one
        // circle listener; both look the zone up by its tag and show its name over the same
        // minimum and fee line.
        mMap.setOnPolygonClickListener(polygon -> {
            DeliveryZone deliveryZone = Constant.deliveryZoneData.getDeliveryZone((String) polygon.getTag());

            String minimumAmount =getString(R.string.minimum)+": "+ MyUtils.getFormattedPrice(deliveryZone.getMinAmount());
            String deliveryFee =getString(R.string.fee)+": "+ MyUtils.getFormattedPrice(deliveryZone.getFee());
            String details =  minimumAmount +" "+ deliveryFee;
            showMessage(deliveryZone.getName()+"\n"+details);
        });
        mMap.setOnCircleClickListener(circle->{
            DeliveryZone deliveryZone = Constant.deliveryZoneData.getDeliveryZone((String) circle.getTag());

            String minimumAmount =getString(R.string.minimum)+": "+ MyUtils.getFormattedPrice(deliveryZone.getMinAmount());
            String deliveryFee =getString(R.string.fee)+": "+ MyUtils.getFormattedPrice(deliveryZone.getFee());
            String details =  minimumAmount +" "+ deliveryFee;
            showMessage(deliveryZone.getName()+"\n"+details);

        });

        // A new adapter on each call keeps the list in the same order and colors as the shapes
        // just drawn.
        rvDeliveryZone.setHasFixedSize(true);
        rvDeliveryZone.setLayoutManager(new LinearLayoutManager(this));
        DeliveryZoneAdapter adapter = new DeliveryZoneAdapter(this, options);
        rvDeliveryZone.setAdapter(adapter);

    }


    public void openCheckLocationDialog(){
        // Shown when location permission is missing, from onGetDirections.
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.dialog_check_location);

        TextView tvAction = dialog.findViewById(R.id.tvAction);

        tvAction.setOnClickListener(v -> {
            // Opens this app's details page in system settings, addressed by a package URI built
            // from getPackageName, where the permission can be granted; the sheet is not dismissed
            // and stays behind it.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        });

        dialog.show();

    }
}
