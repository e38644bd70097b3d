package com.soltatix.orderingapplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltatix.orderingapplib.data.addneworder.NewOrder;
import com.soltatix.orderingapplib.data.response.LoginResponse;
import com.soltatix.orderingapplib.ui.main.MainActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;
import com.soltatix.orderingapplib.ui.splash.SplashActivity;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.backend.BackendServer;

/**
 * Base of the screen tests: a fresh backend stand-in per test with the app's settings pointed at
 * it, a clean static state, and helpers to wait for replies that arrive on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String RESTAURANT_TOKEN = "rest-token-main";
    protected static final String DOWNTOWN = "loc-token-downtown";
    protected static final String MISSION = "loc-token-mission";
    protected static final String EMAIL = "demo@example.com";
    protected static final String PASSWORD = "secret1";

    protected BackendServer server;
    protected Application app;

    @Before
    public void startBackend() {
        // The seed's restaurant is open all day, but the app's bounds are exclusive: its first and
        // last minute count as closed, so those are waited out.
        Hours.aroundNow();
        app = RuntimeEnvironment.getApplication();
        server = BackendServer.start(0);
        Constant.BASE_URL = server.baseUrl();
        Constant.MAPS_API_BASE = server.baseUrl();
        Constant.TOKEN = RESTAURANT_TOKEN;
        Constant.CUSTOMER = null;
        Constant.restaurantDetails = null;
        Constant.restaurantLocations = null;
        Constant.deliveryZoneData = null;
        Constant.discountData = null;
        Constant.restaurantContentData = null;
        MenuPresenter.newOrder = new NewOrder();
    }

    @After
    public void stopBackend() {
        waitForRequests();
        server.stop();
    }

    // region startup data

    /**
     * Starts the app as its launcher does, with the Downtown location selected and the
     * introduction seen: the splash loads the restaurant, locations, zones, discounts and content,
     * then hands over to the home screen.
     */
    protected void loadStartupData() {
        selectLocation(DOWNTOWN);
        SharedPrefUtil.getInstance().setValue("IS_INTRO_SHOW", true);
        SplashActivity splash = open(SplashActivity.class);
        waitFor(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    protected void selectLocation(String token) {
        SharedPrefUtil.getInstance().setValue("IS_RESTAURANT_SELECT", true);
        SharedPrefUtil.getInstance().setValue("RESTAURANT_TOKEN", token);
        Constant.TOKEN = token;
    }

    /** Signs the seed customer in, leaving what a sign-in leaves. */
    protected void signIn() {
        LoginResponse login = call(new Request.Builder().url(server.baseUrl() + "/customer/login")
                .header("Authorization", Constant.BEARER + Constant.TOKEN)
                .post(new FormBody.Builder().add("email", EMAIL).add("password", PASSWORD).build()).build(),
                LoginResponse.class);
        Constant.CUSTOMER = login.getCustomer();
        SharedPrefUtil.getInstance().setValue("IS_LOGIN", true);
        SharedPrefUtil.getInstance().setValue("CUSTOMER_TOKEN", Constant.CUSTOMER.getCustomerToken());
    }

    /** Restarts the backend stand-in on a copy of its seed, as the test changes it. */
    protected void serve(Consumer<JsonObject> change) throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(seed);
        Path copy = Files.createTempFile("seed", ".json");
        Files.write(copy, seed.toString().getBytes(StandardCharsets.UTF_8));
        copy.toFile().deleteOnExit();
        server.stop();
        server = BackendServer.start(0, copy, false);
        Constant.BASE_URL = server.baseUrl();
        Constant.MAPS_API_BASE = server.baseUrl();
    }

    protected <T> T get(String path, Class<T> type) {
        return call(new Request.Builder().url(server.baseUrl() + path)
                .header("Authorization", Constant.BEARER + Constant.TOKEN).build(), type);
    }

    private static <T> T call(Request request, Class<T> type) {
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), type);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    // endregion

    // region screens

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app, type));
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        waitForRequests();
        return controller.get();
    }

    /** The next screen the app started (through any context), or fails. */
    protected Intent nextStarted() {
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The message of the Snackbar shown last in the activity (BaseActivity.showMessage). */
    protected String message(Activity activity) {
        idle();
        TextView tv = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return tv == null ? null : tv.getText().toString();
    }

    /** The visible view that shows the given string: for the tappable texts the layouts give no id. */
    protected static View withText(Activity activity, int stringId) {
        ArrayList<View> found = new ArrayList<>();
        String text = activity.getString(stringId);
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("no view shows " + text, found.isEmpty());
        return found.get(0);
    }

    /** Clicks a view, as a tap would (its own or its layout's android:onClick listener). */
    protected void click(View view) {
        view.performClick();
        waitForRequests();
    }

    /** The first descendant of the given type, depth first. */
    @SuppressWarnings("unchecked")
    protected static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return (V) root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    // endregion

    // region waiting

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until every request sent through the networking layer has had its
     * answer delivered, and the work it posted has run.
     */
    protected static void waitForRequests() {
        waitFor(() -> pendingRequests() == 0);
    }

    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                idle();
                return;
            }
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static int pendingRequests() {
        try {
            Field pending = Class.forName("com.androidnetworking.ANRequest").getDeclaredField("pending");
            pending.setAccessible(true);
            return ((AtomicInteger) pending.get(null)).get();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // endregion
}
