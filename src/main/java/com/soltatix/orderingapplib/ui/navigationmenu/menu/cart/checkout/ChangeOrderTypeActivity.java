/*
 * Lets the user review and change an order's type (pickup or delivery), its day and time slot, and
 * its delivery address before checkout. The screen works on copies held in fields and writes them
 * back to MenuPresenter.newOrder only when Done is tapped. onCreate and each onResume reload the
 * address (and, once, the day and hour) from newOrder through setOrderTypeItems, and updateScreen
 * then redraws the labels from orderType, customerAddress, nDay and nHour. The time picker is a
 * bottom sheet whose day list is built by setDayValueAdapter and whose slot list comes from
 * getSelectableTimes, which filters quarter-hour slots against the selected restaurant's hours for
 * the current orderType. timeCallback, set in onCreate, receives day and time picks; a new day
 * clears the picked time and rebuilds the slot list.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.CustomerAddress;
import com.soltatix.orderingapplib.data.Value;
import com.soltatix.orderingapplib.data.response.RestaurantLocationsResponse;
import com.soltatix.orderingapplib.ui.base.BaseActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.CartActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.address.SelectAddressActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.time.TimeCallback;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.time.ValueAdapter;
import com.soltatix.orderingapplib.ui.navigationmenu.profile.address.newaddress.NewAddressActivity;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.DateUtils;
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChangeOrderTypeActivity extends BaseActivity {


    @BindView(R.id.tvOrderType)
    TextView tvOrderType;

    @BindView(R.id.tvChangeOrderType)
    TextView tvChangeOrderType;

    @BindView(R.id.tvTime)
    TextView tvTime;

    @BindView(R.id.tvChangeTime)
    TextView tvChangeTime;

    @BindView(R.id.tvAddress)
    TextView tvAddress;

    @BindView(R.id.tvApt)
    TextView tvApt;

    @BindView(R.id.tvCrossStreet)
    TextView tvCrossStreet;

    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;

    @BindView(R.id.tvRestaurantName)
    TextView tvRestaurantName;

    @BindView(R.id.tvChangeAddress)
    TextView tvChangeAddress;

    @BindView(R.id.rlAddress)
    RelativeLayout rlAddress;

    @BindView(R.id.tvSelectAddress)
    TextView tvSelectAddress;

    @BindView(R.id.viewSelectAddressLine)
    View viewSelectAddressLine;

    @BindView(R.id.tvAddressLabel)
    TextView tvAddressLabel;

    @BindView(R.id.tvDone)
    TextView tvDone;


    /**
     * Working order type for this screen; every value other than "pickup" is drawn as delivery,
     * and being static it is shared by all instances and outlives the activity.
     */
    public static String orderType = "";
    /**
     * Address currently shown; refreshed from newOrder on each setOrderTypeItems, and checked by
     * onDone before a delivery order can be confirmed.
     */
    public static CustomerAddress customerAddress;

    /**
     * Day the picker treats as chosen; only its label is set until setDayValueAdapter replaces it
     * with the matching day entry, whose value holds the date string.
     */
    Value selectedDay = new Value();
    /**
     * Day and hour labels chosen on this screen; they drive the time label and the day and slot
     * preselection, and they are what onDone saves.
     */
    String nDay,nHour;
    /**
     * Date string of the chosen day in DateUtils.SCIENCIFIC_V3 format, used to work out the
     * weekday when filtering slots.
     */
    String daySciencific;
    /**
     * Slot last tapped; null after a new day is picked, which makes Save ignore taps until a slot
     * is chosen.
     */
    Value selectedTime = new Value();
    /**
     * Slot list inside the open dialog, kept as a field so timeCallback can rebuild it.
     */
    RecyclerView rvTime;
    /**
     * Index of the slot to preselect, written by getSelectableTimes; -99 means none.
     */
    int selectedTimePosition;

    /**
     * Replaced on each onCreate; public and static, so it can be reached without a reference to
     * this activity.
     */
    public static TimeCallback timeCallback;
    boolean isFromCart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_order_type);
        ButterKnife.bind(this);
        setToolbar("",MyUtils.getColorAttr(this,R.attr.munchViewBackground),View.GONE);
        Bundle data = getIntent().getExtras();
        // getExtras() is used with no null check, so the starting intent must carry a Bundle.
        isFromCart = data.getBoolean("fromCart");


        // A new day clears the picked time and rebuilds that day's slots in rvTime, so rvTime must
        // already point at the open dialog's list.
        timeCallback = new TimeCallback() {
            @Override
            public void onDateSelected(Value selectedDay) {
                ChangeOrderTypeActivity.this.selectedDay = selectedDay;
                ChangeOrderTypeActivity.this.selectedTime = null;
                ChangeOrderTypeActivity.this.daySciencific = ChangeOrderTypeActivity.this.selectedDay.getValue();
                setTimeAdapter(rvTime,getSelectableTimes(selectedDay,daySciencific));

            }

            @Override
            public void onTimeSelected(Value selectedTime) {
                ChangeOrderTypeActivity.this.selectedTime = selectedTime;
            }



        };

        RestaurantLocationsResponse.RestaurantLocation restaurantLocation = Constant.restaurantLocations.getSelectedRestaurant();
        tvRestaurantName.setText(getString(R.string.from) + " " + restaurantLocation.getRestaurantName());
        // The change-type button is hidden unless the selected restaurant has both delivery and
        // pickup hours.
        if (restaurantLocation.getDeliveryHours() == null || restaurantLocation.getPickupHours() == null){
            tvChangeOrderType.setVisibility(View.GONE);
        }
        // Starts from the saved type; toggles made in onChangeType stay local until onDone.
        orderType = MenuPresenter.newOrder.getType();
        setOrderTypeItems();
        ClickGuard.guard(tvChangeOrderType,tvChangeTime,tvChangeAddress,tvSelectAddress,tvDone);
    }

    public void setOrderTypeItems(){

        // This runs on every resume, so the address comes back from newOrder, where the address
        // screens store it. Day and hour are read from newOrder only the first time, so a time
        // saved in the dialog but not yet confirmed with Done survives an address screen.
        customerAddress = MenuPresenter.newOrder.getAddress();
        if (nDay == null) {
            nDay = MenuPresenter.newOrder.getDay();
            nHour = MenuPresenter.newOrder.getHour();
        }

        // Only the labels are set here; the days list and time slots are matched by label. A day
        // picked in the dialog without a time leaves selectedTime null, so it is made anew.
        selectedDay.setText(nDay);
        if (selectedTime == null) selectedTime = new Value();
        selectedTime.setText(nHour);



    }



    @Override
    protected void onResume() {
        super.onResume();
        setOrderTypeItems();
        updateScreen();
    }

    /**
     * Redraws the screen from fields only. Pickup hides every address view; any other type shows
     * either the filled address block or the select prompt.
     */
    public void updateScreen(){
        if (orderType.equals("pickup")){

            tvOrderType.setText(getString(R.string.pickupbig));
            rlAddress.setVisibility(View.GONE);
            tvSelectAddress.setVisibility(View.GONE);
            viewSelectAddressLine.setVisibility(View.GONE);
        }else{
            viewSelectAddressLine.setVisibility(View.VISIBLE);
            tvOrderType.setText(getString(R.string.deliverybig));
            if (customerAddress != null){
                rlAddress.setVisibility(View.VISIBLE);
                tvSelectAddress.setVisibility(View.GONE);

                tvAddressLabel.setText(customerAddress.getLabel());
                tvAddress.setText(customerAddress.getStreetAddress());
                tvApt.setText(getString(R.string.apt_unit_building) + ": " + customerAddress.getApt());
                tvCrossStreet.setText(getString(R.string.cross_street) + ": " + customerAddress.getCrossStreet());
                tvPhoneNumber.setText(getString(R.string.phonenumber) + ": " + customerAddress.getPhoneFormatted());
            }else{
                rlAddress.setVisibility(View.GONE);
                tvSelectAddress.setVisibility(View.VISIBLE);
            }
        }
        // Built from nDay and nHour, not from the dialog's current selection, so picks show only
        // after Save copies them.
        tvTime.setText(nDay + " - " + nHour);
    }


    /**
     * Toggles the working type: "pickup" becomes "delivery", and any other value becomes "pickup";
     * newOrder is untouched until onDone.
     */
    public void onChangeType(View view){
        if (orderType.equals("pickup")){
            orderType = "delivery";
        }else{
            orderType = "pickup";
        }
        updateScreen();
    }



    public void onChangeTime(View view){
        try{
            BottomSheetDialog dialog = new BottomSheetDialog(this);
            dialog.setContentView(R.layout.dialog_date_time);

            RecyclerView rvDay = dialog.findViewById(R.id.rvDay);
            // Must be set before setDayValueAdapter, which fills this list with the preselected
            // day's slots.
            rvTime = dialog.findViewById(R.id.rvTime);

            setDayValueAdapter(rvDay);

            TextView tvGoMenu = dialog.findViewById(R.id.tvGoMenu);
            tvGoMenu.setText(getString(R.string.save));
            tvGoMenu.setOnClickListener(v -> {
                // A day tapped without a slot leaves selectedTime null; Save then does nothing and
                // the dialog stays open.
                if (selectedTime == null) return;


                // Copies labels to the screen's fields only; the order itself changes in onDone.
                nDay = selectedDay.getText();
                daySciencific = selectedDay.getValue();
                nHour = selectedTime.getText();

                dialog.dismiss();

                updateScreen();
            });

            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }





    /**
     * Logged-in users pick from saved addresses. Guests edit the current address on the
     * new-address screen through a plain Intent carrying the bundle plus the address as the
     * "customerAddress" extra.
     */
    public void onChangeAddress(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isChange", true);
        bundle.putBoolean("isFromCheckOutChange", true);
        if (SharedPrefUtil.getInstance().getValue("IS_LOGIN", false)) {
            MyUtils.startActivity(SelectAddressActivity.class, bundle);
        } else {
            bundle.putBoolean("isEdit", true);
            bundle.putBoolean("isFromCart", true);
            Intent intent = new Intent(ChangeOrderTypeActivity.this, NewAddressActivity.class);
            intent.putExtras(bundle);
            intent.putExtra("customerAddress",customerAddress);
            startActivity(intent);
        }
    }

    /**
     * Same routing as onChangeAddress, but the guest path opens an empty new-address form, and
     * both paths also send isFromCart.
     */
    public void onSelectAddress(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isChange", true);
        bundle.putBoolean("isFromCheckOutChange", true);
        bundle.putBoolean("isFromCart", true);
        if (SharedPrefUtil.getInstance().getValue("IS_LOGIN", false)) {
            MyUtils.startActivity(SelectAddressActivity.class, bundle);
        } else {
            MyUtils.startActivity(NewAddressActivity.class, bundle);
        }
    }


    /**
     * Shows 10 days starting today: TODAY, TOMORROW, then formatted dates. The day whose label
     * equals nDay is preselected and becomes selectedDay, so a time tapped without tapping a day
     * is saved for the day shown. If none matches, the position stays -99 and the times list gets
     * no adapter.
     */
    public void setDayValueAdapter(RecyclerView rv){

        rv.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rv.setLayoutManager(layoutManager);


        List<Value> list = new ArrayList<>();
        List<Date> datesAfter = DateUtils.getAfterDates(10);
        // Both positions stay -99 when no day label equals nDay.
        int selectedDayPosition = -99;
        int timePosition = -99;
        List<Value> times = null;

        for (int i = 0;i < 10;i++){
            Value value = new Value();

            String dayScienfic = DateUtils.parseDateToString(datesAfter.get(i),DateUtils.SCIENCIFIC_V3);
            value.setValue(dayScienfic);
            // The open state comes from the restaurant's opening days, checked with the date in
            // DATE_V2 format.
            value.setOpen(Constant.restaurantDetails.getData().getOpenTime().isDayOpen(DateUtils.parseDateToString(datesAfter.get(i),DateUtils.DATE_V2)));
            if (i == 0){
                value.setText(getString(R.string.TODAY));
            }else if (i == 1){
                value.setText(getString(R.string.TOMORROW));
            }else{
                value.setText(dayScienfic);
            }


            // Matching is by label, so a saved TODAY or TOMORROW is read relative to the current
            // date, not the date it was saved on.
            if (nDay.equals(value.getText())){
                selectedDay = value;
                daySciencific = value.getValue();
                times = getSelectableTimes(value,daySciencific);
                timePosition = selectedTimePosition;
                selectedDayPosition = i;
            }else{
                // Every other day's slots are built too, only to decide whether it shows as open.
                List<Value> dayTimes = getSelectableTimes(value,value.getValue());
                // A day without any orderable time is shown as closed
                if (dayTimes.size() == 0) value.setOpen(false);
                if (selectedDayPosition == -99 && value.isOpen() && nDay.equals(value.getText())){
                    nDay = value.getText();
                    daySciencific = value.getValue();
                    isFirst = false;
                    times = dayTimes;
                    selectedDayPosition = i;
                }

            }

            list.add(value);

        }
        ValueAdapter adapter = new ValueAdapter(this,list,true,selectedDayPosition,true);

        rv.setAdapter(adapter);

        try {
            // Wrapped in try because selectedDayPosition can still be -99.
            layoutManager.scrollToPositionWithOffset(selectedDayPosition, 100);

        }catch (Exception e){
            e.printStackTrace();
        }

        // The other days' slot lists overwrote selectedTimePosition; the chosen day's comes back.
        selectedTimePosition = timePosition;
        setTimeAdapter(rvTime,times);

    }
    boolean isFirst = true;

    /**
     * Builds a day's slots and sets selectedTimePosition to the index of the slot matching nHour
     * among those kept, or -99. Today starts at the current time with an ASAP slot; other days
     * start at midnight. Slots then step by quarter hours up to 24:00. For example, at 14:20 it
     * makes ASAP (14:20), 14:30, 14:45, 15:00, 15:15 and so on. Only slots the restaurant accepts
     * for orderType on that weekday are kept.
     */
    public List<Value> getSelectableTimes(Value day,String dayScience) {
        List<Value> valueList = new ArrayList<>();
        selectedTimePosition = -99;
        try {


            int hour = 0;
            int minute = 0;
            // Only TODAY starts from now; TOMORROW and dated days start at 0:00.
            if (day.getText().equals(getString(R.string.TODAY))) {
                Calendar calendar = Calendar.getInstance();
                hour = calendar.get(Calendar.HOUR_OF_DAY);
                minute = calendar.get(Calendar.MINUTE);
            }

            // Quarter of the hour the next slot starts from
            int quarter = 1;
            // Minutes 0-15 resume at :15, 16-29 at :30, 30-44 at :45 and 45-59 at the next full
            // hour; for example, minute 44 gives quarter 3, so the first regular slot is :45 of
            // the same hour.
            if (minute >= 0 && minute <= 15) {
                quarter = 1;

            } else if (minute >= 16 && minute <= 29) {
                quarter = 2;

            } else if (minute >= 30 && minute <= 44) {
                quarter = 3;

            } else if (minute >= 45 && minute <= 59) {
                quarter = 4;
            }

            int count = 0;
            int timeCount = 0;
            // Each pass makes one slot. Only the step past :45 raises the hour, so the last slot
            // made is 24:00, after which the loop stops.
            while (hour < 24) {

                Value time = new Value();

                if (count == 0) {
                    // First slot: today it is labelled ASAP and valued at the current time with
                    // minutes zero-padded (14:05 gives "14:05"); other days it is midnight with
                    // value "0:0".
                    if (day.getText().equals(getString(R.string.TODAY))) {
                        time.setText(getString(R.string.ASAP));
                        if (minute < 10){
                            time.setValue(hour + ":0" + minute);
                        }else{
                            time.setValue(hour + ":" + minute);
                        }

                    } else {
                        time.setHourText(hour, minute);
                        time.setValue(hour + ":" + minute);
                    }
                } else {

                    if (quarter < 4) {
                        int mMinute = 15 * quarter;
                        time.setValue(hour + ":" + mMinute);
                        time.setHourText(hour, mMinute);
                    } else {
                        // After :45 the hour advances and quarter goes to 0, raised to 1 below, so
                        // the next slot is :15.
                        hour++;
                        time.setValue(hour + ":" + "00");
                        time.setHourText(hour, 0);
                        quarter = 0;
                    }
                    quarter++;

                }
                // When the saved hour is ASAP, the first slot made (count 0) is preselected and
                // relabelled ASAP, also on days other than today.
                if (nHour.equals(getString(R.string.ASAP)) && selectedTimePosition == -99){
                    selectedTimePosition = count;
                    time.setText(getString(R.string.ASAP));
                }


                // Otherwise the slot whose label equals nHour is preselected; timeCount is its
                // index in the kept list, not among all slots made.
                if (time.getText().equals(nHour) && selectedTimePosition == -99){
                    selectedTimePosition = timeCount;
                }

                // Formatted with Locale.US and lowercased, so the weekday does not depend on the
                // device language.
                String weekday = DateUtils.formatDate(dayScience,DateUtils.SCIENCIFIC_V3,DateUtils.DAY,Locale.US).toLowerCase();
                // Filters by this screen's orderType, which may not be saved to newOrder yet.
                if (Constant.restaurantLocations.isTimeActiveOrderTimeInside(weekday,time.getValue(), orderType)){
                    valueList.add(time);
                    timeCount++;
                }

                count++;


            }
            // After a new day is picked, timeCallback has cleared selectedTime, so nothing is
            // preselected on that day.
            if (selectedTime == null) selectedTimePosition = -99;

        } catch (Exception e) {
            // On any exception the slots built so far are returned.
            e.printStackTrace();
        }

        return valueList;

    }

    /**
     * Attaches the slot list with selectedTimePosition preselected and scrolled into view. The
     * layout manager is set even when times is null, and in that case no adapter is attached by
     * this call.
     */
    public void setTimeAdapter(RecyclerView rv, List<Value> times){


        rv.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rv.setLayoutManager(layoutManager);

        if (times == null) return;
        ValueAdapter adapter = new ValueAdapter(this, times, false, selectedTimePosition,true);
        rv.setAdapter(adapter);
        try {
            // Wrapped in try because selectedTimePosition can be -99.
            layoutManager.scrollToPositionWithOffset(selectedTimePosition, 100);

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * A delivery without an address shows a message and keeps the screen open; otherwise type, day
     * and hour are written to newOrder and the activity finishes.
     */
    public void onDone(View view){
        if (orderType.equals("delivery")){
            if (customerAddress == null){
                showMessage(getString(R.string.pleaseselectdeliveryaddress),ContextCompat.getColor(this,R.color.munchRed));
                return;
            }
        }
        if (orderType.equals("pickup")){
            // Pickup orders drop any stored address and its delivery zone.
            MenuPresenter.newOrder.setAddress(null);
            MenuPresenter.newOrder.setDeliveryZone(null);
        }

        MenuPresenter.newOrder.setType(orderType);
        MenuPresenter.newOrder.setDay(nDay);
        MenuPresenter.newOrder.setHour(nHour);
        finish();

        // Only when opened from the cart is the cart told, through its static callback, to refresh
        // for the new order type.
        if (isFromCart){
            CartActivity.cartMainCallback.onOrderTypeChange();
        }

    }
}
