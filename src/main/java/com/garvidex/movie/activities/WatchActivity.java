/*
 * Plays the "link" extra in a VideoEnabledWebView. VideoEnabledWebChromeClient moves playback
 * between the normal layout and the video layout, and the toggle callback sets or clears the
 * fullscreen and keep-screen-on window flags to match. A Handler loads an ad at once and then
 * every 30 minutes until onDestroy removes the task. A separate delayed task hides the ad notice
 * text after 3789 ms, and loadAd also hides it when an ad fails or closes.
 */
package com.garvidex.movie.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvidex.movie.R;
import com.garvidex.movie.ultis.LoadFanAds;
import com.garvidex.movie.ultis.VideoEnabledWebChromeClient;
import com.garvidex.movie.ultis.VideoEnabledWebView;

public class WatchActivity extends Activity {
    /**
     * Starts as an empty URI and is replaced by the parsed link in onCreate.
     */
    Uri myUri = Uri.parse("");
    private VideoEnabledWebView webView;
    private View videoLoading;
    private VideoEnabledWebChromeClient webChromeClient;
    private RelativeLayout nonVideoLayout;
    private RelativeLayout videoLayout;
private TextView tvLoadAds;

    Handler handler = new Handler();
    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                loadAd();
                // Re-posts this same Runnable, so the single removeCallbacks in onDestroy stops
                // the whole chain; 30 * 60000 is 1,800,000 ms.
                handler.postDelayed(this, 30*60000);//30 minute interval
            } catch (Exception e) {

            }
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_watch);
        initView();

        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setAttributes(attrs);

        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        // A zero delay runs the first ad load on the next pass of the main loop, after onCreate
        // returns.
        handler.postDelayed(myRunnable, 0);

        try {
            Intent intent = getIntent();
            String link = intent.getStringExtra("link");
            // Stream links of this host are loaded without the trailing slash
            String lastchar = link.substring(link.length() - 1, link.length());
            if(lastchar.equals("/") && link.startsWith("https://p2p.videohost.example")){
                // Drops exactly one trailing slash, and only for links from that host; other links
                // load unchanged.
                link = link.substring(0, link.length() - 1);
            }
            myUri = Uri.parse(link);
            View nonVideoLayout = findViewById(R.id.nonVideoLayout);
            ViewGroup videoLayout = findViewById(R.id.videoLayout);
            // Inflated without a parent; the chrome client receives this view as its loading
            // indicator.
            View videoLoading = getLayoutInflater().inflate(R.layout.view_loading_video, null);

            // Create the webChromeClient for full-screen video playback
            webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, videoLoading, webView) {
                @Override
                public void onProgressChanged(WebView view, int progress) {

                }

            };
            webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
                @Override
                public void toggledFullscreen(boolean fullscreen) {
                    // Entering fullscreen sets both flags and dims the system bars; leaving clears
                    // the same flags and shows the bars again.
                    if (fullscreen) {
                        WindowManager.LayoutParams attrs = getWindow().getAttributes();
                        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        getWindow().setAttributes(attrs);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                        }
                    } else {
                        WindowManager.LayoutParams attrs = getWindow().getAttributes();
                        // &= ~flag clears only that bit and keeps the other window flags.
                        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        getWindow().setAttributes(attrs);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        }

                    }

                }
            });
            webView.setWebChromeClient(webChromeClient);
            webView.loadUrl(myUri.toString());


        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this, "Error ! Cant get server ! Please try another movies", Toast.LENGTH_SHORT).show();
        }
        // Hides the notice after 3789 ms even if no ad callback has fired.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvLoadAds.setVisibility(View.GONE);

            }
        },3789);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Stops the 30-minute ad loop; without it the Handler would keep calling loadAd after
            // the activity is gone.
            handler.removeCallbacks(myRunnable);
        } catch (Exception ignored) {
        }
        try {
            webView.destroy();
        } catch (Exception e) {
        }
    }

    /**
     * The notice stays visible on onSuccess and is hidden on onFail or onClose.
     */
    private void loadAd(){
        new LoadFanAds().onLoad(getApplicationContext(), new LoadFanAds.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {
                tvLoadAds.setVisibility(View.GONE);

            }

            @Override
            public void onClose() {
                tvLoadAds.setVisibility(View.GONE);

            }
        });
    }

    private void initView() {
        webView = findViewById(R.id.webView);
        nonVideoLayout = findViewById(R.id.nonVideoLayout);
        tvLoadAds = findViewById(R.id.tvLoadAds);

    }




}
