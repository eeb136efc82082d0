package com.garvidex.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.garvidex.movie.activities.SplashActivity;
import com.garvidex.movie.model.Constant;
import com.garvidex.movie.ultis.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Prefs prefs = new Prefs(RuntimeEnvironment.getApplication());
    private String site;
    private String settings;

    @Before
    public void setUp() throws Exception {
        site = Phone.site();
        settings = Constant.getConfig;
    }

    @After
    public void tearDown() {
        Constant.getConfig = settings;
    }

    private SplashActivity openMain() throws InterruptedException {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent[] next = new Intent[1];
        Phone.until(() -> (next[0] = Phone.started()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void settingsFromTheSiteLandInPrefsAndMainOpens() throws Exception {
        openMain();
        assertEquals(site, prefs.getString("domain", ""));
        assertEquals("1", prefs.getString("show", ""));
        assertEquals("com.garvidex.movie", prefs.getString("packagename", ""));
        assertEquals("New movies are added every week.", prefs.getString("notice", ""));
        assertEquals("banner-unit", prefs.getString("admob_key_banner", ""));
        assertEquals("1.0", prefs.getString("version", ""));
    }

    @Test
    public void aFailedRequestStillOpensMain() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            Constant.getConfig = "http://localhost:" + closed.getLocalPort() + "/?json=get_config&package=";
        }
        openMain();
        assertEquals("0", prefs.getString("show", "0"));
    }

    @Test
    public void settingsTheSiteLeavesOutKeepTheStoredValues() throws Exception {
        prefs.setString("domain", "https://kept.example/");
        Constant.getConfig = site + "?json=get_config&package=unknown.";
        openMain();
        assertEquals("https://kept.example/", prefs.getString("domain", ""));
    }
}
