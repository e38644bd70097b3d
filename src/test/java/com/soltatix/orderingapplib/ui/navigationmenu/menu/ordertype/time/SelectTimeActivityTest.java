/*
 * Tests SelectTimeActivity for an order whose type is set before the screen opens. Tapping the
 * hour orders as soon as possible for today. The time sheet offers a list of days and a list of
 * slots, confirmed with a button, and both routes finish the screen and start the menu. The sheet
 * reopens with the slot chosen earlier highlighted.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.ordertype.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.OrderScreens;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SelectTimeActivityTest extends OrderScreens {

    @Test
    public void asapOrdersForTodayAndOpensTheMenu() {
        loadStartupData();
        MenuPresenter.newOrder.setType("pickup");
        SelectTimeActivity activity = open(SelectTimeActivity.class);
        // The stored type "pickup" is shown capitalised.
        assertEquals("Pickup", text(activity, R.id.tvOrderType));
        assertEquals("Harbor Grill Downtown", text(activity, R.id.tvRestaurantName));

        // Tapping the hour picks ASAP for today directly, without opening the sheet.
        click(activity.findViewById(R.id.tvHour));

        assertEquals("Today", MenuPresenter.newOrder.getDay());
        assertEquals("ASAP", MenuPresenter.newOrder.getHour());
        assertTrue(activity.isFinishing());
        started(MenuActivity.class);
    }

    @Test
    public void aLaterDayAndSlotAreChosenFromTheSheet() {
        loadStartupData();
        MenuPresenter.newOrder.setType("delivery");
        SelectTimeActivity activity = open(SelectTimeActivity.class);

        click(activity.findViewById(R.id.tvTime));
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView days = rows(sheet.findViewById(R.id.rvDay));
        assertEquals("Today", text(days.getChildAt(0), R.id.tvText));
        // Row 1 is the day after Today.
        click(days.getChildAt(1).findViewById(R.id.layoutMain));
        RecyclerView times = rows(sheet.findViewById(R.id.rvTime));
        // Tomorrow starts after midnight, in quarter hours.
        assertEquals("12:15 AM", text(times.getChildAt(0), R.id.tvText));
        // The slots run 12:15, 12:30, 12:45, 1:00, so index 3 is "1:00 AM".
        click(times.getChildAt(3).findViewById(R.id.layoutMain));
        // tvGoMenu confirms the chosen day and slot.
        click(sheet.findViewById(R.id.tvGoMenu));

        assertEquals("Tomorrow", MenuPresenter.newOrder.getDay());
        assertEquals("1:00 AM", MenuPresenter.newOrder.getHour());
        assertTrue(activity.isFinishing());
        started(MenuActivity.class);
    }

    @Test
    public void theSheetReopensOnTheTimeChosenBefore() {
        loadStartupData();
        MenuPresenter.newOrder.setType("pickup");
        SelectTimeActivity activity = open(SelectTimeActivity.class);

        click(activity.findViewById(R.id.tvTime));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The first slot of today is ASAP, as the check below confirms.
        click(rows(sheet.findViewById(R.id.rvTime)).getChildAt(0).findViewById(R.id.layoutMain));
        // The sheet is cancelled rather than confirmed, and the chosen slot is still remembered.
        sheet.cancel();
        idle();

        click(activity.findViewById(R.id.tvTime));
        RecyclerView times = rows(ShadowDialog.getLatestDialog().findViewById(R.id.rvTime));
        assertEquals("ASAP", text(times.getChildAt(0), R.id.tvText));
        // The earlier choice is marked by the datetime_selected background.
        assertEquals(R.drawable.datetime_selected,
                shadowOf(times.getChildAt(0).findViewById(R.id.layoutMain).getBackground()).getCreatedFromResId());
    }
}
