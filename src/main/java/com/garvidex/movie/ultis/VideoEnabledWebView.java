package com.garvidex.movie.ultis;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of the watch screen; VideoEnabledWebChromeClient shows its videos fullscreen.
 */
public class VideoEnabledWebView extends WebView {

    /**
     * Layout inflation calls this two-argument constructor, so the view can be declared in XML.
     */
    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
