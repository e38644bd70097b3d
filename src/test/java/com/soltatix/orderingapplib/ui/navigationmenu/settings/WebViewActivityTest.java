/*
 * Opens the web page screen with the title and html extras that settings sends, and checks that
 * the toolbar shows the title and that the WebView loads the html as text/html.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.soltatix.orderingapplib.AppTest;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class WebViewActivityTest extends AppTest {

    @Test
    public void showsTheRestaurantsPageUnderItsTitle() {
        loadStartupData();
        // The extras SettingActivity.onAbout sends.
        Intent intent = new Intent(app, WebViewActivity.class)
                .putExtra("title", app.getString(R.string.about))
                .putExtra("html", Constant.restaurantContentData.getAbout());

        WebViewActivity activity = open(WebViewActivity.class, intent);

        // The toolbar title comes from the "title" extra.
        assertEquals("About", ((Toolbar) activity.findViewById(R.id.baseToolbar)).getTitle().toString());
        // The shadow records the last loadDataWithBaseURL call, so its arguments can be read
        // without rendering a page.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL();
        assertEquals("text/html", page.mimeType);
        assertEquals(Constant.restaurantContentData.getAbout(), page.data);
        assertTrue(page.data.startsWith("<h2>About Harbor Grill</h2>"));
    }
}
