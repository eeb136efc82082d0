/*
 * Answers the WebView's fullscreen video requests by moving the given video view into videoLayout
 * and hiding nonVideoLayout, then undoing both on hide. videoView and videoViewCallback hold the
 * fullscreen state between the two calls. The optional ToggledFullscreenCallback hears true after
 * a show and false after a hide, so callers can adjust the rest of the screen.
 */
package com.garvidex.movie.ultis;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Shows a page's fullscreen video in videoLayout in place of nonVideoLayout, and back, telling
 * the ToggledFullscreenCallback each time.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {
    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private final View nonVideoLayout;
    private final ViewGroup videoLayout;
    private final View loadingView;
    /**
     * Non-null only while a video is fullscreen.
     */
    private View videoView;
    /**
     * The WebView's handle for this show; it is told when the view is hidden.
     */
    private CustomViewCallback videoViewCallback;
    private ToggledFullscreenCallback toggledFullscreenCallback;

    /**
     * loadingView is shown while a video loads; webView is the view whose page plays the videos.
     */
    public VideoEnabledWebChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView, VideoEnabledWebView webView) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
        this.loadingView = loadingView;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        toggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        videoView = view;
        videoViewCallback = callback;
        // INVISIBLE keeps the page's space in the layout while the video covers it.
        nonVideoLayout.setVisibility(View.INVISIBLE);
        // MATCH_PARENT makes the video fill videoLayout.
        videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout.setVisibility(View.VISIBLE);
        // Optional; with no callback set, the switch still happens.
        if (toggledFullscreenCallback != null)
            toggledFullscreenCallback.toggledFullscreen(true);
    }

    @Override
    public void onHideCustomView() {
        // A hide with no show before it, or a second hide, returns here without touching the
        // layouts.
        if (videoView == null)
            return;
        videoLayout.setVisibility(View.INVISIBLE);
        videoLayout.removeView(videoView);
        nonVideoLayout.setVisibility(View.VISIBLE);
        // Cleared so that a repeated hide stops at the guard above.
        videoView = null;
        // Tells the WebView the custom view is gone, as the WebChromeClient contract expects.
        videoViewCallback.onCustomViewHidden();
        if (toggledFullscreenCallback != null)
            toggledFullscreenCallback.toggledFullscreen(false);
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Returned to the WebView to display while a video is loading.
        return loadingView;
    }
}
