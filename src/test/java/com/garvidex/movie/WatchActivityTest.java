package com.garvidex.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.garvidex.movie.activities.WatchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WatchActivityTest {

    private static WatchActivity open(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatchActivity.class).putExtra("link", link);
        return Robolectric.buildActivity(WatchActivity.class, intent).setup().get();
    }

    private static WebView web(WatchActivity watch) {
        return watch.findViewById(R.id.webView);
    }

    @Test
    public void theLinkIsLoadedWithoutTheP2pHostsTrailingSlashAndTheUnfilledAdLabelGoes() {
        WatchActivity watch = open("https://p2p.videohost.example/e/star-runner/");
        assertEquals("https://p2p.videohost.example/e/star-runner", shadowOf(web(watch)).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, watch.findViewById(R.id.tvLoadAds).getVisibility());
    }

    @Test
    public void aMissingLinkShowsTheErrorToast() {
        open(null);
        assertEquals("Error ! Cant get server ! Please try another movies", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFullscreenVideoSwapsTheLayoutsAndTheWindowFlags() {
        WatchActivity watch = open("https://stream.example/video/star-runner");
        WebChromeClient chrome = shadowOf(web(watch)).getWebChromeClient();
        assertNull(chrome.getVideoLoadingProgressView().findViewById(R.id.webView));
        View video = new View(watch);
        boolean[] told = {false};
        chrome.onShowCustomView(video, () -> told[0] = true);
        assertEquals(View.INVISIBLE, watch.findViewById(R.id.nonVideoLayout).getVisibility());
        assertSame(watch.findViewById(R.id.videoLayout), video.getParent());

        chrome.onHideCustomView();
        assertEquals(View.VISIBLE, watch.findViewById(R.id.nonVideoLayout).getVisibility());
        assertNull(video.getParent());
        assertTrue(told[0]);
        assertEquals(0, watch.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        chrome.onShowCustomView(video, () -> { });
        assertNotEquals(0, watch.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
