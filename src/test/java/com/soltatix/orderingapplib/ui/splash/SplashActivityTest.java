/*
 * Checks the splash start-up: it loads restaurant details, locations, delivery zones, content and
 * discounts into Constant, registers the device token, and then starts the introduction or the
 * home screen exactly once. A failing load step instead shows a dialog that restarts the splash in
 * a new task, and a newer mandatory version shows an update dialog that links to the store.
 * assertStartedOnce catches duplicate starts, and withText finds a button by its label.
 */
package com.soltatix.orderingapplib.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.soltatix.orderingapplib.AppTest;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Discount;
import com.soltatix.orderingapplib.ui.introduction.IntroductionActivity;
import com.soltatix.orderingapplib.ui.main.MainActivity;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;


public class SplashActivityTest extends AppTest {

    private static final SharedPrefUtil PREFS = SharedPrefUtil.getInstance();

    /**
     * After the expected screen, nothing else may be queued, so a splash that starts its next
     * screen twice fails here.
     */
    private void assertStartedOnce(Class<?> screen) {
        assertEquals(screen.getName(), nextStarted().getComponent().getClassName());
        assertNull("started more than once", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void firstStartLoadsEverythingAndShowsTheIntroductionThenTheHomeScreen() {
        selectLocation(DOWNTOWN);
        SplashActivity splash = open(SplashActivity.class);
        // Loading runs asynchronously, so the test waits for the splash to finish rather than
        // checking straight away.
        waitFor(splash::isFinishing);

        assertEquals("Harbor Grill", Constant.restaurantDetails.getData().getRestaurantInformation().getName());
        assertEquals(2, Constant.restaurantLocations.getRestaurantLocations().size());
        assertEquals(2, Constant.deliveryZoneData.getDeliveryZones().size());
        assertNotNull(Constant.restaurantContentData.getAbout());
        // Numeric priority: 2 comes before 10.
        List<Integer> priorities = Constant.discountData.getDiscounts().stream()
                .map(Discount::getPriority).collect(Collectors.toList());
        // Sorted as numbers, 2 comes before 10; sorted as text, "10" would come first.
        assertEquals(List.of(2, 10), priorities);
        // The device token was registered with the server.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        assertEquals(token, PREFS.getValue("DEVICE_TOKEN", ""));
        assertTrue(PREFS.getValue("IS_SAVE_TOKEN", false));
        assertStartedOnce(IntroductionActivity.class);

        IntroductionActivity intro = open(IntroductionActivity.class);
        // The start button is found by its label on the whole window.
        click(withText(intro.getWindow().getDecorView(), intro.getString(R.string.intro_start)));
        assertTrue(PREFS.getValue("IS_INTRO_SHOW", false));
        assertTrue(intro.isFinishing());
        assertStartedOnce(MainActivity.class);

        // Later starts go straight to the home screen, once, with a signed-in customer loaded.
        PREFS.setValue("IS_LOGIN", true);
        PREFS.setValue("CUSTOMER_TOKEN", "cust-token-demo");
        splash = open(SplashActivity.class);
        waitFor(splash::isFinishing);
        // The signed-in customer is loaded from the stored token before the home screen starts.
        assertEquals("Demo Customer", Constant.CUSTOMER.getFullName());
        assertStartedOnce(MainActivity.class);
    }

    @Test
    public void aFailingStepOffersARestartFromTheSplash() {
        // A location token the server does not know makes a loading step fail.
        selectLocation("unknown-location-token");
        SplashActivity splash = open(SplashActivity.class);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(splash.isFinishing());
        // The dialog's action restarts the splash in a cleared task, and only once.
        click(dialog.findViewById(R.id.tvAction));

        Intent restart = nextStarted();
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aNewerMandatoryVersionBlocksTheStartWithTheUpdateDialog() throws IOException {
        // The seed is edited before the app loads: version "9.9.9" with android_mandatory "1".
        serve(seed -> {
            JsonObject version = seed.getAsJsonObject("restaurant").getAsJsonObject("app");
            version.addProperty("android_app_version", "9.9.9");
            version.addProperty("android_mandatory", "1");
        });

        selectLocation(DOWNTOWN);
        SplashActivity splash = open(SplashActivity.class);

        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView store = dialog.findViewById(R.id.tvGooglePlay);
        assertNotNull("not the update dialog", store);
        assertFalse(splash.isFinishing());
        // While the update dialog is up, no next screen has been started.
        assertNull(shadowOf(app).getNextStartedActivity());

        click(store);
        Intent market = nextStarted();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
    }

    /** The view showing exactly this text. */
    private static View withText(View root, String text) {
        // Searches depth first and returns the first TextView whose text equals the string;
        // contentEquals compares the CharSequence's characters, so styled text still matches.
        // Returns null when nothing in the tree matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
