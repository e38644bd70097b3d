package com.soltatix.orderingapplib.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.OrderingApplication;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.RestaurantInformation;

import java.io.Serializable;
import java.util.Locale;
import java.util.Random;

/**
 * Helpers shared by the screens: starting screens, prices, theme colours, the soft keyboard,
 * text formatting and the app restart.
 */
public class MyUtils {

    /** Started by triggerRebirth when the package declares no launcher activity. */
    private static final String SPLASH_ACTIVITY = "com.soltatix.orderingapplib.ui.splash.SplashActivity";

    private static final String DEFAULT_CURRENCY = "$";

    private static final Random RANDOM = new Random();

    // region starting screens

    /** Starts cls from the application context, so it works from presenters and adapters too. */
    public static void startActivity(Class<?> cls) {
        startActivity(OrderingApplication.getAppContext(), cls, null);
    }

    /** Starts cls with bundle as its extras. */
    public static void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(OrderingApplication.getAppContext(), cls, bundle);
    }

    /** Starts cls from context; a context that is not an Activity starts it on a new task. */
    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    /** Starts cls with value under key. */
    public static void startActivity(Class<?> cls, String key, Serializable value) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, value);
        startActivity(cls, bundle);
    }

    /** Starts cls with value under key and isEdit under "isEdit". */
    public static void startActivity(Class<?> cls, String key, Serializable value, boolean isEdit) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, value);
        bundle.putSerializable("isEdit", isEdit);
        startActivity(cls, bundle);
    }

    /** Starts cls with value under key, isEdit under "isEdit" and position under "position". */
    public static void startActivity(Class<?> cls, Serializable value, String key, boolean isEdit, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, value);
        bundle.putSerializable("isEdit", isEdit);
        bundle.putSerializable("position", position);
        startActivity(cls, bundle);
    }

    private static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts the package's launcher activity again on a fresh task, dropping every open screen.
     * The process keeps running, so static state (Constant, MenuPresenter.newOrder, ...) is kept.
     */
    public static void triggerRebirth(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch != null && launch.getComponent() != null
                ? launch.getComponent()
                : new ComponentName(context, SPLASH_ACTIVITY);
        Intent intent = Intent.makeRestartActivityTask(component);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    // endregion

    // region prices

    /** Amount with two decimals and the restaurant's currency symbol on its side, e.g. "$12.50". */
    public static String getFormattedPrice(float price) {
        return withCurrency(getFormattedValue(price));
    }

    /** Whole amount with the currency symbol, e.g. "$5" (tip presets). */
    public static String getPriceWithCurrency(int price) {
        return withCurrency(String.valueOf(price));
    }

    /** Two decimals with "." as separator whatever the device locale, e.g. 3.5 gives "3.50". */
    public static String getFormattedValue(float value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Puts the currency symbol left or right of amount as restaurant_information says; "$" on the
     * left while the restaurant details are not loaded.
     */
    private static String withCurrency(String amount) {
        String currency = DEFAULT_CURRENCY;
        String position = "left";
        RestaurantInformation information = null;
        if (Constant.restaurantDetails != null && Constant.restaurantDetails.getData() != null) {
            information = Constant.restaurantDetails.getData().getRestaurantInformation();
        }
        if (information != null) {
            if (information.getCurrency() != null) {
                currency = information.getCurrency();
            }
            if (information.getCurrencyPosition() != null) {
                position = information.getCurrencyPosition();
            }
        }
        if (position.equals("left")) {
            return currency + amount;
        }
        return amount + " " + currency;
    }

    // endregion

    // region theme and locale

    /** Resolves a colour attribute of the context's theme to a colour int (0 when undefined). */
    public static int getColorAttr(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, typedValue, true)) {
            return 0;
        }
        if (typedValue.resourceId != 0) {
            return ContextCompat.getColor(context, typedValue.resourceId);
        }
        return typedValue.data;
    }

    /**
     * Locale of the language chosen in settings (preference LANGUAGE, e.g. "en_us" gives en_US,
     * "tr" gives tr).
     */
    public static Locale getRestaurantLocale() {
        String language = Constant.DEFAULT_LANGUAGE;
        try {
            language = SharedPrefUtil.getInstance().getValue("LANGUAGE", Constant.DEFAULT_LANGUAGE);
        } catch (Exception e) {
            // no application context (yet): use the default language
        }
        if (language == null || language.isEmpty()) {
            language = Constant.DEFAULT_LANGUAGE;
        }
        String[] parts = language.split("[_-]");
        if (parts.length > 1) {
            return new Locale(parts[0], parts[1].toUpperCase(Locale.US));
        }
        return new Locale(parts[0]);
    }

    // endregion

    // region keyboard

    /** Hides the soft keyboard of the activity's window. */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null && activity.getWindow() != null) {
            view = activity.getWindow().getDecorView();
        }
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Shows the soft keyboard for the focused view of the activity. */
    public static void showSoftKeyboard(Activity activity) {
        if (activity == null) return;
        if (activity.getWindow() != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Hides the soft keyboard shown for view. */
    public static void closeKeyboard(View view, Context context) {
        if (view == null || context == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Focuses view and shows the soft keyboard for it. */
    public static void openKeyboard(final View view, Context context) {
        if (view == null || context == null) return;
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        // once more after the window is laid out (e.g. a dialog that has just been shown)
        view.post(() -> imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT));
    }

    // endregion

    // region text

    /** Upper-cases the first letter of every space-separated word, e.g. "credit card" gives "Credit Card". */
    public static String capitalizeWord(String text) {
        if (text == null || text.isEmpty()) return text;
        StringBuilder builder = new StringBuilder(text.length());
        boolean startOfWord = true;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) {
                startOfWord = true;
                builder.append(c);
            } else if (startOfWord) {
                builder.append(Character.toUpperCase(c));
                startOfWord = false;
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Splits a full name at the first space: {first name, rest as last name}. Always two entries;
     * a single word gives an empty last name.
     */
    public static String[] seperateFullName(String fullName) {
        if (fullName == null) return new String[]{"", ""};
        String name = fullName.trim();
        int space = name.indexOf(' ');
        if (space < 0) return new String[]{name, ""};
        return new String[]{name.substring(0, space), name.substring(space + 1).trim()};
    }

    /**
     * Display form of a phone number. A stored "+1(555) 123-4567" becomes "+1 (555) 123-4567";
     * plain digits are grouped as a North American number when they have 10 (or 11 starting with 1)
     * digits; anything else is returned as it is ("" for null).
     */
    public static String formatPhone(String phone) {
        if (phone == null) return "";
        String value = phone.trim();
        int bracket = value.indexOf('(');
        if (bracket > 0) {
            if (value.charAt(bracket - 1) == ' ') return value;
            return value.substring(0, bracket) + " " + value.substring(bracket);
        }
        if (bracket == 0) return value;
        String digits = value.startsWith("+") ? value.substring(1) : value;
        if (!digits.matches("\\d+")) return value;
        if (digits.length() == 10) {
            return "(" + digits.substring(0, 3) + ") " + digits.substring(3, 6) + "-" + digits.substring(6);
        }
        if (digits.length() == 11 && digits.startsWith("1")) {
            return "+1 (" + digits.substring(1, 4) + ") " + digits.substring(4, 7) + "-" + digits.substring(7);
        }
        return value;
    }

    /** A random colour as 6 hex digits without "#", e.g. "3FA2C9". */
    public static String generateColor() {
        return String.format(Locale.US, "%06X", RANDOM.nextInt(0x1000000));
    }

    // endregion

    // region location

    /** True when the app holds the fine or the coarse location permission. */
    public static boolean checkLocationPermission() {
        Context context = OrderingApplication.getAppContext();
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Map marker bitmap: R.drawable.location_active, or a pin drawn in code if that cannot be drawn. */
    public static Bitmap getLocationBitmap(Context context) {
        try {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.location_active);
            if (drawable != null) {
                int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 96;
                int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 96;
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
                return bitmap;
            }
        } catch (Exception e) {
            // fall through to the drawn pin
        }
        return drawPin(96);
    }

    /** A red map pin with a white dot, size x size pixels. */
    private static Bitmap drawPin(int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float cx = size / 2f;
        float radius = size * 0.3f;
        float cy = radius + size * 0.05f;

        paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        Path tip = new Path();
        tip.moveTo(cx - radius * 0.8f, cy + radius * 0.5f);
        tip.lineTo(cx + radius * 0.8f, cy + radius * 0.5f);
        tip.lineTo(cx, size * 0.98f);
        tip.close();
        canvas.drawPath(tip, paint);
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius * 0.4f, paint);
        return bitmap;
    }

    // endregion
}
