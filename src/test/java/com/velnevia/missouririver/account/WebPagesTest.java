/*
 * Runs the splash screen so it fetches the page URLs and saves them in preferences. Then it opens
 * 关于我们 from the main screen, taps the terms row and checks that the browser loads the saved URL.
 * Finally it fetches that URL over HTTP to confirm the server serves the page. The order matters:
 * the URL must be saved before the about screen reads it.
 */
package com.velnevia.missouririver.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.ui.activity.AboutUsActivity;
import com.velnevia.missouririver.ui.activity.SplashActivity;
import com.velnevia.missouririver.ui.activity.WebviewActivity;

import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The terms pages (and 关于我们): the page URLs the splash saved from api/get_mobile_url open in the in-app browser. */
public class WebPagesTest extends AccountTest {

    @Test
    public void theSavedTermsPageOpensInTheBrowser() throws Exception {
        loggedIn();
        SplashActivity splash = open(SplashActivity.class);
        // The preference is empty until the splash's request returns, so polling for a non-empty
        // value marks the save.
        waitFor("the page URLs", () -> !prefs().getString("key_url_service", "").isEmpty());
        // Advancing the main looper by 2.5 seconds lets the splash's delayed main-thread work run
        // before the test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        String terms = prefs().getString("key_url_service", "");
        assertTrue(terms.startsWith(System.getProperty("app.server")));

        AboutUsActivity about = open(AboutUsActivity.class, fromMain(R.id.aboutUs));
        assertTrue(((android.widget.TextView) about.findViewById(R.id.tvVersion)).getText().toString().startsWith("公寓助手"));
        click(about, R.id.rlProtocal);
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(terms, page.getStringExtra("url"));

        WebviewActivity browser = open(WebviewActivity.class, page);
        assertEquals(terms, shadowOf((WebView) browser.findViewById(R.id.wvCommon)).getLastLoadedUrl());
        // A separate connection checks the real response: status 200 and a body that contains
        // 服务条款.
        HttpURLConnection c = (HttpURLConnection) new URL(terms).openConnection();
        try (InputStream in = c.getInputStream()) {
            assertEquals(200, c.getResponseCode());
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("服务条款"));
        }
    }
}
