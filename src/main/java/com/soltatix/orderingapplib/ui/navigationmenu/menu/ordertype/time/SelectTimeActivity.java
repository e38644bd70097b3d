/*
 * Lets the user choose when the current order is placed, either as soon as possible or at a day
 * and a quarter-hour slot. onAsap writes today and ASAP onto MenuPresenter.newOrder. onLater opens
 * a bottom sheet whose day list comes from setDayValueAdapter and whose time list comes from
 * getSelectableTimes; the static timeCallback rebuilds the time list whenever a day is picked.
 * Both paths close the order-type screen through its callback, then open the cart when
 * SelectOrderTypeActivity.isFromOrder is set (clearing the flag) or the menu otherwise. The fields
 * selectedDay, selectedTime and selectedTimePosition carry state between these methods and the
 * callback.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.time;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.DayOpenHour;
import com.soltatix.orderingapplib.data.Value;
import com.soltatix.orderingapplib.data.response.RestaurantLocationsResponse;
import com.soltatix.orderingapplib.ui.base.BaseActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.cart.CartActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.SelectOrderTypeActivity;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.DateUtils;
import com.soltatix.orderingapplib.utils.MyUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SelectTimeActivity extends BaseActivity {

    @BindView(R.id.tvRestaurantName)
    TextView tvRestaurantName;
    @BindView(R.id.tvHour)
    TextView tvHour;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvOrderType)
    TextView tvOrderType;
    /**
     * Index of the slot matching selectedTime in the latest list from getSelectableTimes, or -99.
     * Every getSelectableTimes call overwrites it and setTimeAdapter reads it, so it must directly
     * follow the matching getSelectableTimes call.
     */
    int selectedTimePosition;
    Value selectedDay = null;
    Value selectedTime = null;
    RestaurantLocationsResponse.RestaurantLocation selectedRestaurant;
    /**
     * Pickup or delivery hours of the selected location, chosen by order type; null blocks ASAP.
     */
    DayOpenHour.OpenHours activeOpenHours;
    /**
     * Set from the dialog each time onLater runs, so the time callback redraws into the open
     * sheet's time list.
     */
    RecyclerView rvTime;
    /**
     * Static hook for day and time picks; each onCreate replaces it.
     */
    public static TimeCallback timeCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_time);
        ButterKnife.bind(this);
        setToolbar("", MyUtils.getColorAttr(this,R.attr.munchViewBackground),View.GONE);
        // Any type other than "pickup" is shown as delivery.
        if (MenuPresenter.newOrder.getType().equals("pickup")){
            tvOrderType.setText(getString(R.string.pickup));
        }else {
            tvOrderType.setText(getString(R.string.delivery));
        }

        selectedRestaurant = Constant.restaurantLocations.getSelectedRestaurant();
        tvRestaurantName.setText(selectedRestaurant.getRestaurantName());

        timeCallback = new TimeCallback() {
            @Override
            public void onDateSelected(Value value) {
                selectedDay = value;
                // A new day clears the chosen time, so getSelectableTimes finds no match and no
                // slot is preselected.
                selectedTime = null;
                setTimeAdapter(rvTime,getSelectableTimes(selectedDay));
            }

            @Override
            public void onTimeSelected(Value value) {
                selectedTime = value;
            }
        };

        if (MenuPresenter.newOrder.getType().equals("pickup")){
            activeOpenHours = Constant.restaurantLocations.getActivePickupHour();
        }else {
            activeOpenHours = Constant.restaurantLocations.getActiveDeliveryHour();
        }

        selectedRestaurant = Constant.restaurantLocations.getSelectedRestaurant();
        // Dimmed when the location is closed or has no active hours for this order type; onAsap
        // checks the same condition and does nothing in that case.
        if (!selectedRestaurant.getOpenTime().isOpen() || activeOpenHours==null){
            tvHour.setAlpha(0.4F);
        }
        ClickGuard.guard(tvHour);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, a null Constant.CUSTOMER also opens MenuActivity.
        if (Constant.CUSTOMER == null) {
            MyUtils.startActivity(MenuActivity.class);
        }
    }

    public void onAsap(View view) {
        if (selectedRestaurant.getOpenTime().isOpen() && activeOpenHours != null){
            MenuPresenter.newOrder.setDay(getString(R.string.TODAY));
            MenuPresenter.newOrder.setHour(getString(R.string.ASAP));
            // Closes the order-type screen only if it registered a callback.
            if (SelectOrderTypeActivity.orderTypeCallBack!=null){
                SelectOrderTypeActivity.orderTypeCallBack.onClose();
            }
            // isFromOrder is one-shot: it sends the user to the cart once and is then cleared.
            if (SelectOrderTypeActivity.isFromOrder){
                SelectOrderTypeActivity.isFromOrder = false;
                MyUtils.startActivity(CartActivity.class);
            }else {
                MyUtils.startActivity(MenuActivity.class);
            }
            finish();
        }
    }

    public void onLater(View view) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.dialog_date_time);
        RecyclerView rvDay = dialog.findViewById(R.id.rvDay);
        // Kept in a field so timeCallback.onDateSelected can redraw this sheet's times.
        rvTime = dialog.findViewById(R.id.rvTime);
        setDayValueAdapter(rvDay);
        TextView tvGoMenu = dialog.findViewById(R.id.tvGoMenu);
        tvGoMenu.setOnClickListener(v -> {
            // Taps are ignored until both a day and a time are picked. onDateSelected clears the
            // time, so changing the day needs a new time pick.
            if (selectedTime==null || selectedDay==null){
                return;
            }
            // The display texts of the day and the slot are stored on the order, not their values.
            MenuPresenter.newOrder.setDay(selectedDay.getText());
            MenuPresenter.newOrder.setHour(selectedTime.getText());

            finish();
            if (SelectOrderTypeActivity.orderTypeCallBack!=null){
                SelectOrderTypeActivity.orderTypeCallBack.onClose();
            }
            if (SelectOrderTypeActivity.isFromOrder){
                SelectOrderTypeActivity.isFromOrder = false;
                MyUtils.startActivity(CartActivity.class);
            }else {
                MyUtils.startActivity(MenuActivity.class);
            }
        });
        ClickGuard.guard(tvGoMenu);
        dialog.show();
    }

    public void setDayValueAdapter(RecyclerView rvDay) {
        rvDay.setHasFixedSize(true);
        rvDay.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        List<Value> values = new ArrayList<>();
        // -99 marks that no day with active times has been found yet.
        int availableDay = -99;
        // Ten dates from DateUtils.getAfterDates; index 0 is labelled TODAY and index 1 TOMORROW.
        List<Date> dates = DateUtils.getAfterDates(10);
        List<Value> selectableTimes = null;
        int position=0;

        for (int i = 0; i < 10; i++) {
            Value value = new Value();
            // The formatted date becomes the Value's value, which getSelectableTimes formats again
            // into a day for the opening-hours check.
            String dayText = DateUtils.parseDateToString(dates.get(i), DateUtils.SCIENCIFIC_V3);
            value.setValue(dayText);
            // The restaurant's day schedule sets a first open flag, which the later steps refine.
            value.setOpen(Constant.restaurantDetails.getData().getOpenTime().isDayOpen(DateUtils.parseDateToString(dates.get(i), DateUtils.DATE_V2)));

            if (i == 0) {
                value.setText(getString(R.string.TODAY));
            } else if (i == 1) {
                value.setText(getString(R.string.TOMORROW));
            } else {
                value.setText(dayText);
            }
            // A day chosen in an earlier sheet is matched by its text, and its index is kept for
            // highlighting.
            if (selectedDay != null && selectedDay.getText().equals(value.getText())) {
                selectableTimes = getSelectableTimes(selectedDay);
                position = i;
            }
            // Only the first day that is open and has active times becomes availableDay; days
            // before it are marked closed.
            if (availableDay == -99){
                List<Value> times = getSelectableTimes(value);
                if (times.size() > 0 && value.isOpen()){
                    selectableTimes = times;
                    availableDay = i;
                }else {
                    value.setOpen(false);
                }
            }
            // In the end the open flag reflects only whether any active slot exists, whatever the
            // schedule said. For example, a scheduled day with no active slots ends up closed.
            if (getSelectableTimes(value).size()>0){
                value.setOpen(true);
            }else {
                value.setOpen(false);
            }
            values.add(value);
        }
        try {
            // With no earlier choice the first available day is preselected. When no day
            // qualified, get(-99) throws, the exception is caught, and selectedDay stays null.
            if (selectedDay == null) {
                selectedDay = values.get(availableDay);
            }else {
                // Otherwise the earlier choice is highlighted at its index.
                availableDay = position;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        rvDay.setAdapter(new ValueAdapter(this, values, true,
                availableDay, false));

        // The chosen day's times are taken again last, so that selectedTimePosition is theirs and
        // not the tenth day's.
        setTimeAdapter(rvTime, selectedDay == null ? selectableTimes : getSelectableTimes(selectedDay));
    }

    public List<Value> getSelectableTimes(Value value) {
        List<Value> values = new ArrayList<>();
        // Reset on each call; it is set below only when a slot's text equals selectedTime's.
        selectedTimePosition = -99;
        int hourToStart = 0;
        int minuteToStart = 0;
        // Only today starts from the current hour and minute; other days start at hour 0, minute
        // 0.
        if (value.getText().equals(getString(R.string.TODAY))) {
            Calendar rightNow = Calendar.getInstance();
            hourToStart = rightNow.get(Calendar.HOUR_OF_DAY);
            minuteToStart = rightNow.get(Calendar.MINUTE);
        }

        int quarter = 1;

        // Maps the start minute to the quarter of the next slot: 0-15 gives 1 (:15), 16-29 gives 2
        // (:30), 30-44 gives 3 (:45) and 45-59 gives 4 (the next hour).
        if (minuteToStart >= 0 && minuteToStart <= 15) {
            quarter = 1;
        }else if (minuteToStart >= 16 && minuteToStart <= 29) {
            quarter = 2;
        }else if (minuteToStart >= 30 && minuteToStart <= 44) {
            quarter = 3;
        }else if (minuteToStart >= 45 && minuteToStart <= 59) {
            quarter = 4;
        }

         int j=0;
         int step=0;
         int availablePosition=-99;
        // The first entry is the start time; later entries advance in 15-minute steps, moving to the next hour after the :45 slot
        int i = hourToStart;
        // Trace for today at 14:37. Quarter is 3, so the entries are ASAP at 14:37, then 14:45.
        // Quarter 4 then moves i to 15 for 15:00 and resets the quarter to 1, followed by 15:15,
        // 15:30, 15:45, 16:00 and so on.
        while (i < 24) {
            Value valueNew = new Value();
            int minute = 0;
            if (step==0){
                if (value.getText().equals(getString(R.string.TODAY))){
                    valueNew.setText(getString(R.string.ASAP));
                    minute = minuteToStart;
                    // For today the first entry is labelled ASAP and its minute is zero-padded,
                    // for example 9:05; on other days it gets an hour label at the start time.
                    if (minute < 10) {
                        valueNew.setValue(i + ":" + "0" + minute);
                    } else {
                        valueNew.setValue(i + ":" + minute );
                    }
                }else {
                    valueNew.setHourText(i, minuteToStart);
                    valueNew.setValue(i + ":" + minuteToStart);
                }
            }else {
                if (quarter < 4) {
                    // E.g. quarter 3 gives 45, a slot at i:45.
                    minute = quarter * 15;
                    valueNew.setValue(i + ":" + minute);
                    valueNew.setHourText(i, minute);
                } else {
                    // After the :45 slot the hour advances, and quarter is set to 0 so the
                    // increment below makes the next slot :15.
                    i++;
                    valueNew.setValue(i + ":" + "00");
                    valueNew.setHourText(i, 0);
                    quarter = 0;
                }
                quarter++;
            }
            // The picked day, formatted with DateUtils.DAY in English and lower-cased, keys the
            // opening-hours check.
            String pickedDate = DateUtils.formatDate(value.getValue(),DateUtils.SCIENCIFIC_V3,DateUtils.DAY,Locale.ENGLISH).toLowerCase();

            // Slots outside the location's order times for this order type are left out of the
            // list.
            boolean isTimeActive = Constant.restaurantLocations.isTimeActiveOrderTimeInside(pickedDate,valueNew.getValue(), MenuPresenter.newOrder.getType());

            // The match is checked before the add, so j is the index this slot will get if it is
            // active.
            if (selectedTime!=null && selectedTime.getText().equals(valueNew.getText())){
                selectedTimePosition = j;
            }

            if (isTimeActive && availablePosition == -99){
                availablePosition = j;
            }

            if (isTimeActive){
                values.add(valueNew);
                // j counts only kept slots, so positions match the returned list.
                j++;
            }

            step++;
        }
        return values;
    }

    public void setTimeAdapter(RecyclerView rvTime, List<Value> values) {
        rvTime.setHasFixedSize(true);
        rvTime.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Preselects selectedTimePosition as left by the most recent getSelectableTimes call, or
        // -99 when no slot matched.
        rvTime.setAdapter(new ValueAdapter(this, values, false,
                selectedTimePosition, false));
    }
}
