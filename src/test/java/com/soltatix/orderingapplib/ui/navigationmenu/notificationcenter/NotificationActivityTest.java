/*
 * Tests NotificationActivity's list of the restaurant's notifications and its empty state. The
 * first test uses the shared server's seed. The second writes a copy of the seed with no
 * notifications, starts a separate BackendServer on that copy, and points Constant.BASE_URL at it
 * for the activity's request.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.notificationcenter;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltatix.orderingapplib.AppTest;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import standin.backend.BackendServer;

public class NotificationActivityTest extends AppTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void listsTheRestaurantsNotificationsNewestFirst() {
        loadStartupData();
        NotificationActivity activity = open(NotificationActivity.class);

        assertEquals(View.GONE, activity.findViewById(R.id.shimmer_view_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvInfo).getVisibility());
        RecyclerView list = activity.findViewById(R.id.rvNotification);
        // The RecyclerView is measured and laid out by hand so it creates its child rows; 1080 by
        // 1920 is enough room for all three.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(3, list.getChildCount());
        View newest = list.getChildAt(0);
        assertEquals("New: chicken wings", text(newest, R.id.tvTitle));
        assertEquals("Try our wings with up to four dips.", text(newest, R.id.tvMessage));
        // The date is shown as month, day, year and a 12-hour time.
        assertEquals("May 02, 2024 05:45 PM", text(newest, R.id.tvDate));
        // The oldest notification is the last row.
        assertEquals("Welcome!", text(list.getChildAt(2), R.id.tvTitle));
    }

    @Test
    public void aRestaurantWithoutNotificationsShowsTheEmptyState() throws IOException {
        loadStartupData();
        // The path is relative to the working directory the tests run from.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        seed.getAsJsonObject("restaurant").add("notifications", new JsonArray());
        Path copy = folder.newFile("seed.json").toPath();
        Files.write(copy, seed.toString().getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the system pick a free port.
        BackendServer quiet = BackendServer.start(0, copy, false);
        try {
            // Only requests made after this point go to the server with no notifications.
            Constant.BASE_URL = quiet.baseUrl();
            NotificationActivity activity = open(NotificationActivity.class);

            assertEquals(View.GONE, activity.findViewById(R.id.shimmer_view_container).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.tvInfo).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.rvNotification).getVisibility());
        } finally {
            // Runs in finally so the server stops even when an assert fails.
            quiet.stop();
        }
    }
}
