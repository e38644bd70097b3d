/*
 * Checks that picking a language and pressing done stores its code under LANGUAGE and restarts the
 * app from the splash screen in a new task.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.soltatix.orderingapplib.AppTest;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;

import org.junit.Test;

public class LanguageActivityTest extends AppTest {

    @Test
    public void doneStoresTheChosenLanguageAndRestartsFromTheLauncher() {
        loadStartupData();
        // Starting from "zh" makes choosing English a real change.
        SharedPrefUtil.getInstance().setValue("LANGUAGE", "zh");
        LanguageActivity activity = open(LanguageActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvLanguage);
        list.measure(0, 0);
        // Laid out so that the list creates its rows.
        list.layout(0, 0, 1080, 1920);
        assertEquals("English", text(list.getChildAt(0), R.id.tvText));

        click(list.getChildAt(0).findViewById(R.id.layoutMain));
        click(activity.findViewById(R.id.tvDone));

        // The English row is stored as "en_us".
        assertEquals("en_us", SharedPrefUtil.getInstance().getValue("LANGUAGE", ""));
        Intent restart = nextStarted();
        // FLAG_ACTIVITY_CLEAR_TASK drops the screens that were built in the old language.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("com.soltatix.orderingapplib.ui.splash.SplashActivity", restart.getComponent().getClassName());
    }
}
