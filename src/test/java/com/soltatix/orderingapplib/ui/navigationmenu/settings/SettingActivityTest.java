/*
 * Checks the settings screen: the theme switch stores "black" and rebuilds the home screen under
 * settings, the menu type switch flips a stored value, and each row opens its screen. tap clicks a
 * view and checks which activity was started. assertPage adds a check of the title and html extras
 * sent to WebViewActivity, which come from the restaurant content loaded at startup.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.soltatix.orderingapplib.AppTest;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.ui.main.MainActivity;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;

import org.junit.Test;

public class SettingActivityTest extends AppTest {

    /**
     * Clicks view, checks that the next started activity is opens, and returns the intent for
     * further checks.
     */
    private Intent tap(View view, Class<?> opens) {
        click(view);
        Intent intent = nextStarted();
        assertEquals(opens.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void assertPage(SettingActivity settings, int row, int title, String html) {
        Intent page = tap(settings.findViewById(row), WebViewActivity.class);
        assertEquals(settings.getString(title), page.getStringExtra("title"));
        assertEquals(html, page.getStringExtra("html"));
    }

    @Test
    public void theDarkThemeIsStoredAndTheHomeScreenIsRebuilt() {
        loadStartupData();
        MainActivity main = open(MainActivity.class);
        SettingActivity settings = open(SettingActivity.class);

        // Both open screens finish and are started again, so the home screen is rebuilt under the
        // new theme.
        click(settings.findViewById(R.id.switchTheme));

        assertEquals("black", SharedPrefUtil.getInstance().getValue("theme", ""));
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
        // Main, then Settings on top of it (the latest start comes back first).
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void rowsStoreTheMenuTypeAndOpenTheirPages() {
        loadStartupData();
        SettingActivity settings = open(SettingActivity.class);

        // Each click flips the stored value between "alternative" and "normal".
        click(settings.findViewById(R.id.switchMenuType));
        assertEquals("alternative", SharedPrefUtil.getInstance().getValue("menuType", ""));
        click(settings.findViewById(R.id.switchMenuType));
        assertEquals("normal", SharedPrefUtil.getInstance().getValue("menuType", ""));

        // The language row is the first one.
        View language = ((ViewGroup) settings.findViewById(R.id.rlNotification).getParent()).getChildAt(0);
        tap(language, LanguageActivity.class);
        tap(settings.findViewById(R.id.rlFeedback), FeedbackActivity.class);
        assertPage(settings, R.id.rlTerms, R.string.terms_conditons, Constant.restaurantContentData.getTerm());
        assertPage(settings, R.id.rlAbout, R.string.about, Constant.restaurantContentData.getAbout());
        assertPage(settings, R.id.rlHelp, R.string.help, Constant.restaurantContentData.getHelp());
        // Guards against the help page matching only because both sides are empty.
        assertTrue(Constant.restaurantContentData.getHelp().contains("Help"));

        // The notification row opens the system's app details page for this package.
        click(settings.findViewById(R.id.rlNotification));
        Intent system = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.getAction());
        assertEquals("package:" + app.getPackageName(), system.getDataString());
    }
}
