/*
 * Custom RelativeLayout that shows a Facebook Audience Network native ad and falls back to a
 * Google banner. The XML constructors inflate layout_banner_ads_small, find the two containers and
 * call Load at once, so the ad request starts as the view is built. Load clears the native
 * container, creates a NativeAd and registers a listener. When the ad loads, it is rendered from a
 * template and added to the native container. On error the container is cleared, GoogleBannerADs
 * fills content, and content is hidden if that also fails. The one-argument constructor neither
 * inflates nor loads.
 */
package com.garvidex.movie.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.garvidex.movie.R;
import com.garvidex.movie.ultis.GoogleBannerADs;

public class NativeExpressViews extends RelativeLayout {
    private View view_ads;
    private Context mcontext;

    NativeAd nativeAd;
    LinearLayout nativeAdContainer;
    private LayoutInflater mInflater;
View adView;
    LinearLayout content;

    public NativeExpressViews(Context context) {
        super(context);
        mcontext = context;
        mInflater = LayoutInflater.from(context);
    }

    public NativeExpressViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mcontext = context;
        mInflater = LayoutInflater.from(context);
        initView(attrs);
    }

    public NativeExpressViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mcontext = context;
        mInflater = LayoutInflater.from(context);
        initView(attrs);
    }
public void Load(){
        // Clears any ad rendered by an earlier Load so repeated calls do not stack ad views.
        nativeAdContainer.removeAllViews();
        nativeAd = new NativeAd(getContext(), "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {


                nativeAdContainer.removeAllViews();

                // The fallback banner goes into content, not nativeAdContainer; its OnSuccess and
                // onClose do nothing.
                new GoogleBannerADs().Load(getContext(), content, new GoogleBannerADs.Callback() {
                    @Override
                    public void OnSuccess() {

                    }

                    @Override
                    public void OnFail() {
                        // GONE collapses the area so it takes no layout space.
                        content.setVisibility(GONE);
                    }

                    @Override
                    public void onClose() {

                    }
                });

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Create native UI using the ad metadata.

                NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
                        .setBackgroundColor(Color.parseColor("#dddddd"));


                // render builds a view from the ad's data using the 300-high template and the
                // light grey background set above.
                adView = NativeAdView.render(getContext(), nativeAd, NativeAdView.Type.HEIGHT_300,viewAttributes);
                nativeAdContainer.addView(adView);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // loadAd returns at once; the listener methods run later, when the request completes.
        nativeAd.loadAd();

}
    public void initView(AttributeSet attrs) {
        view_ads = mInflater.inflate(R.layout.layout_banner_ads_small, this, true);

        nativeAdContainer = view_ads.findViewById(R.id.native_ad_container);
        content = view_ads.findViewById(R.id.content);
        // Load runs during construction, before the view is attached to a window.
        Load();
    }


}
