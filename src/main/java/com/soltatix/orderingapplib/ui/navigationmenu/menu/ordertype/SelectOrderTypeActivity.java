/*
 * Lets the user choose delivery or pickup for the order held in MenuPresenter.newOrder. onCreate
 * reads the selected restaurant, its settings and the active delivery and pickup hours from the
 * shared Constant data. setDeliveryView and setPickupView then fade out any type whose
 * availability is 0, show a closed notice for it, or start a countdown to the closing time of its
 * current slot. Tapping an available type stores it on newOrder, finishes this screen and opens
 * the next step: choosing or entering an address for delivery, or choosing a time for pickup. The
 * static orderTypeCallBack lets other code close this screen.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.R2;
import com.soltatix.orderingapplib.data.DayOpenHour;
import com.soltatix.orderingapplib.data.Settings;
import com.soltatix.orderingapplib.data.StopOrder;
import com.soltatix.orderingapplib.data.response.RestaurantLocationsResponse;
import com.soltatix.orderingapplib.ui.base.BaseActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.address.SelectAddressActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.time.SelectTimeActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.profile.address.newaddress.NewAddressActivity;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class SelectOrderTypeActivity extends BaseActivity {

    @BindView(R2.id.tvDeliveryTime)
    TextView tvDeliveryTime;
    @BindView(R2.id.tvPickupTime)
    TextView tvPickupTime;
    @BindView(R2.id.tvClosedInfo)
    TextView tvClosedInfo;
    @BindView(R2.id.ivDelivery)
    ImageView ivDelivery;
    @BindView(R2.id.tvDelivery)
    TextView tvDelivery;
    @BindView(R2.id.ivPickup)
    ImageView ivPickup;
    @BindView(R2.id.tvPickup)
    TextView tvPickup;
    @BindView(R2.id.tvClosedInfoDelivery)
    TextView tvClosedInfoDelivery;
    @BindView(R2.id.tvClosedInfoPickup)
    TextView tvClosedInfoPickup;
    @BindView(R2.id.tvDeliveryRemaing)
    TextView tvDeliveryRemaing;
    @BindView(R2.id.tvPickupRemaing)
    TextView tvPickupRemaing;
    @BindView(R2.id.rlDelivery)
    RelativeLayout rlDelivery;
    @BindView(R2.id.rlPickup)
    RelativeLayout rlPickup;


    public static boolean isFromOrder = false;
    RestaurantLocationsResponse.RestaurantLocation selectedRestaurant;
    Settings settings;
    DayOpenHour.OpenHours activeDeliveryHours;
    DayOpenHour.OpenHours activePickupHours;

    /**
     * Set in onCreate to a lambda that finishes the most recently created instance of this
     * activity.
     */
    public static OrderTypeCallBack orderTypeCallBack;
    /**
     * Read from the "isFromMenu" intent extra. When it is true, back and close do not reopen
     * MenuActivity.
     */
    public boolean isFromMenu = false;

    public interface OrderTypeCallBack {
        void onClose();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_order_type);

        // Must run before any @BindView field is used, since it is what fills those fields.
        ButterKnife.bind(this);
        setToolbar("",
                MyUtils.getColorAttr(this, R.attr.munchViewBackground),
                View.GONE);

        // getExtras() is null when the activity is started without extras; the catch then leaves
        // isFromMenu false.
        try {
            isFromMenu = getIntent().getExtras().getBoolean("isFromMenu", false);
        } catch (Exception e) {e.printStackTrace();}


        try {
            // Index 0 of the returned array fills the delivery hours and index 1 the pickup hours.
            // Any failure leaves both texts as the layout set them.
            String[] OrderTime = Constant.restaurantLocations.getOpenedHours();
            tvDeliveryTime.setText(OrderTime[0]);
            tvPickupTime.setText(OrderTime[1]);
        } catch (Exception e){e.printStackTrace();}

        // These reads are outside any try, so the restaurant locations and details must already be
        // loaded into Constant.
        selectedRestaurant = Constant.restaurantLocations.getSelectedRestaurant();
        settings = Constant.restaurantDetails.getData().getSettings();


        activeDeliveryHours = Constant.restaurantLocations.getActiveDeliveryHour();
        activePickupHours = Constant.restaurantLocations.getActivePickupHour();

        if (!selectedRestaurant.getOpenTime().isOpen())
            tvClosedInfo.setVisibility(View.VISIBLE);

        // Both methods read settings, selectedRestaurant and the active hours, so these fields
        // must be assigned before the calls.
        setDeliveryView();
        setPickupView();

        orderTypeCallBack = () -> finish();
        ClickGuard.guard(rlPickup, rlDelivery);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, a guest (Constant.CUSTOMER is null) who did not come
        // from the menu is sent on to MenuActivity.
        if (Constant.CUSTOMER == null && !isFromMenu)
            MyUtils.startActivity(MenuActivity.class);

    }

    @Override
    public void onClose(View v) {
        super.onClose(v);
        // Applies the same redirect rule as onBackPressed.
        if (Constant.CUSTOMER == null && !isFromMenu)
            MyUtils.startActivity(MenuActivity.class);
    }

    public void setDeliveryView() {
        if (settings.getDeliveryAvailable() == 0)
            setPassiveType(ivDelivery, tvDelivery, tvDeliveryTime);

        // If delivery is enabled and the restaurant is open but has no active delivery slot, only
        // the closed-for-delivery notice is shown. The else branch also runs when delivery is
        // disabled.
        if (activeDeliveryHours == null && selectedRestaurant.getOpenTime().isOpen() && settings.getDeliveryAvailable() == 1)
            tvClosedInfoDelivery.setVisibility(View.VISIBLE);
        else {
            // While the restaurant is closed, tvClosedInfo already explains it, so no countdown is
            // shown; nor is one without an active delivery slot to count down to.
            if (!selectedRestaurant.getOpenTime().isOpen() || activeDeliveryHours == null)
                return;



            // The stop time is a count of minutes held as a string. Null, or "0", means no
            // countdown.
            StopOrder stopOrder = selectedRestaurant.getStopOrder("delivery");
            if (stopOrder == null)
                return;

            if (stopOrder.getStopTime() == null)
                return;

            if (stopOrder.getStopTime().equals("0"))
                return;

            int time = getRemaingOrderTime(activeDeliveryHours);

            // The countdown appears only within stopTime + 15 minutes of closing. For example,
            // stopTime "30" gives 1,800,000 + 900,000 = 2,700,000 ms. With 40 minutes left
            // (2,400,000 ms) the timer starts; with 60 minutes left it does not.
            if(time < Integer.parseInt(stopOrder.getStopTime()) * 60 * 1000 + (15 * 60 * 1000)) {
                tvDeliveryRemaing.setVisibility(View.VISIBLE);
                // Counts down from the time left to the slot's closing, ticking once per second.
                new CountDownTimer(time , 1000) {
                    public void onTick(long millisUntilFinished) {
                        // Splits the time into whole minutes and leftover seconds, each padded
                        // with spaces to a width of 2. For example, 125,000 ms gives 2 minutes and
                        // 125 - 120 = 5 seconds, shown as " 2: 5".
                        tvDeliveryRemaing.setText(getString(R.string.wewillstopdelorder) + " " + String.format("%2d:%2d " + getString(R.string.minutes)
                                , TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                    }

                    // When the timer expires, the countdown is replaced by the closed-for-delivery
                    // notice.
                    public void onFinish() {
                        tvDeliveryRemaing.setVisibility(View.GONE);
                        tvClosedInfoDelivery.setVisibility(View.VISIBLE);

                    }
                }.start();
            }




        }
    }


    public void setPickupView() {
        if (settings.getPickupAvailable() == 0)
            setPassiveType(ivPickup, tvPickup, tvPickupTime);

        // Uses the same rules as setDeliveryView, with the pickup settings, hours, stop order and
        // views.
        if (activePickupHours == null && selectedRestaurant.getOpenTime().isOpen() && settings.getPickupAvailable() == 1)
            tvClosedInfoPickup.setVisibility(View.VISIBLE);
        else {
            if (!selectedRestaurant.getOpenTime().isOpen() || activePickupHours == null)
                return;

            StopOrder stopOrder = selectedRestaurant.getStopOrder("pickup");
            if (stopOrder == null)
                return;

            if (stopOrder.getStopTime() == null)
                return;

            if (stopOrder.getStopTime().equals("0"))
                return;


            int time = getRemaingOrderTime(activePickupHours);

            // Applies the same stopTime + 15 minutes threshold as the delivery countdown.
            if(time < Integer.parseInt(stopOrder.getStopTime()) * 60 * 1000 + (15 * 60 * 1000)) {
                tvPickupRemaing.setVisibility(View.VISIBLE);

                   new CountDownTimer(time , 1000) {
                    public void onTick(long millisUntilFinished) {
                        tvPickupRemaing.setText(getString(R.string.wewillpickup) + " " +
                                String.format("%2d:%2d " +
                                                getString(R.string.minutes),
                                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                    }

                    public void onFinish() {

                        tvPickupRemaing.setVisibility(View.GONE);

                        tvClosedInfoPickup.setVisibility(View.VISIBLE);

                        }
                }.start();
            }




        }

    }

    /**
     * Returns the milliseconds from now until the closing time in openHours.getTo(). The string is
     * read as "hh:mm" plus an AM/PM suffix. Example: "09:30 PM" at 20:00 gives (1290 - 1200) *
     * 60000 = 5,400,000. A closing time earlier in the day than now, such as 12:00 AM, is the
     * next day's. Only NumberFormatException is caught, and it yields 0.
     */
    public int getRemaingOrderTime(DayOpenHour.OpenHours openHours) {

        try {
            Calendar now = Calendar.getInstance();
            int hour = now.get(Calendar.HOUR_OF_DAY);
            int minute = now.get(Calendar.MINUTE);

            // Assumes a two-digit hour at positions 0-1 and minutes at 3-4. For example, "09:30
            // PM" gives 9 and 30.
            int closeHour = Integer.parseInt(openHours.getTo().substring(0, 2));
            int closeMinutes = Integer.parseInt(openHours.getTo().substring(3, 5));

            // 12 PM stays at hour 12, and other PM hours move to 13-23.
            if(openHours.getTo().endsWith(getString(R.string.PM)) && closeHour != 12 )
                closeHour += 12;

            // 12 AM is midnight, so it becomes hour 0.
            if(openHours.getTo().endsWith(getString(R.string.AM)) && closeHour == 12 )
                closeHour = 0;

            closeHour = closeHour * 60 + closeMinutes;
            hour = hour * 60 + minute;
            // For example, closing at 00:30 (30) when it is 23:00 (1380) gives 30 + 1440 = 1470,
            // which is 90 minutes. Equal times give 0.
            if (closeHour < hour)
                closeHour += 24 * 60;

            // At most 1440 minutes, which is 86,400,000 ms and fits in an int.
            return (closeHour - hour) * 60 * 1000;

        } catch (NumberFormatException e) {e.printStackTrace() ;}
        return 0;

    }

    /**
     * Fades the icon, title and description to 40% opacity and replaces the description with the
     * not-available text. The row stays clickable, but onDelivery and onPickup return early for
     * that type.
     */
    public void setPassiveType(ImageView iv, TextView title, TextView desc) {
        iv.setAlpha(0.4f);
        title.setAlpha(0.4f);
        desc.setAlpha(0.4f);
        desc.setText(getString(R.string.notavailable));
    }

    // OnClickListeners 👇👇👇👇

    public void onDelivery(View view) {
        // Same availability check as the faded look in setDeliveryView.
        if (settings.getDeliveryAvailable() == 0)
            return;
        MenuPresenter.newOrder.setType("delivery");
        Bundle bundle = new Bundle();
        // All three flags are false when the next screen is opened from here.
        bundle.putBoolean("isChange",false);
        bundle.putBoolean("isFromCheckOutChange",false);
        bundle.putBoolean("isFromCart",false);
        finish();
        // Logged-in users (IS_LOGIN preference) go to SelectAddressActivity; everyone else goes to
        // NewAddressActivity.
        if (SharedPrefUtil.getInstance().getValue("IS_LOGIN", false))
            MyUtils.startActivity(SelectAddressActivity.class,bundle);
        else
            MyUtils.startActivity(NewAddressActivity.class,bundle);

    }

    public void onPickup(View view) {
        if (settings.getPickupAvailable() == 0)
            return;
        MenuPresenter.newOrder.setType("pickup");
        // Clears any delivery zone left on newOrder by an earlier delivery choice.
        MenuPresenter.newOrder.setDeliveryZone(null);
        finish();
        MyUtils.startActivity(SelectTimeActivity.class);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
