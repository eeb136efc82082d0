/*
 * Home screen that sets a fullscreen window and device-based orientation, binds its views, reads
 * the server domain and flags from Prefs, and may offer an update dialog. Content loading is
 * gated: control() runs only when the stored "show" flag is "1" and the stored package name
 * matches this app. It then fetches five recent posts into a looping carousel, builds a fixed
 * genre strip, asks each MoviesViews row to load its category, and wires up search and the watch
 * button. The carousel list arrayRecent is shared: loadRecent replaces it, and the page listener
 * and watch button read the entry at the pager's current item.
 */
package com.garvidex.movie;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amsen.par.searchview.AutoCompleteSearchView;
import com.garvidex.movie.activities.DetailActivity;
import com.garvidex.movie.activities.ListfilmActivity;
import com.garvidex.movie.activities.ProfilesActivity;
import com.garvidex.movie.adapter.CategoryAdapter;
import com.garvidex.movie.adapter.NewAdapter;
import com.garvidex.movie.dialogs.UpdateDialog;
import com.garvidex.movie.model.CategoryModel;
import com.garvidex.movie.model.Constant;
import com.garvidex.movie.model.MoviesModel;
import com.garvidex.movie.ultis.DataUtil;
import com.garvidex.movie.ultis.Prefs;
import com.garvidex.movie.ultis.RequestUtil;
import com.garvidex.movie.views.MoviesViews;
import com.tmall.ultraviewpager.UltraViewPager;
import com.tmall.ultraviewpager.UltraViewPagerView;
import com.tmall.ultraviewpager.transformer.UltraDepthScaleTransformer;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    private DataUtil dataUtil = new DataUtil();
    private RequestUtil util = new RequestUtil();
    /**
     * Initial value is overwritten in onCreate by the "domain" pref before loadRecent builds its
     * request from it.
     */
    private String url = "https://site.example/";
    /**
     * Eleven category rows, each filled by its own MoviesViews.Load call in control() after
     * initView has bound it.
     */
    private MoviesViews rcMusic,rcBollyWood, rcFantasy, rcRomance, rcThriller, rcAction, rcAnimation, rcFamily, rcScifi, rcComedy, rcHorror;
    private FrameLayout btnProfiles;
    private UltraViewPager.Orientation gravity_indicator;
    private UltraViewPagerView ultraViewpager;
    /**
     * Starts empty and is replaced as a whole by loadRecent; carousel reads index it by the
     * pager's current item.
     */
    private ArrayList<MoviesModel> arrayRecent = new ArrayList<>();
    private CardView btnWatch;
    private TextView tvTitle, tvDescription, tvLoadAds, tvNotice;
    private NestedScrollView nsTop;
    private RecyclerView rcGenres ,pullLoadMoreRecyclerView;
    private LinearLayout bnWatch;
    private AutoCompleteSearchView svText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this and the fullscreen
        // flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Tablets, flagged by the isTablet boolean resource, are locked to landscape; every other
        // device is locked to portrait.
        if (getResources().getBoolean(R.bool.isTablet))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_main);
        // Views are bound before control() can run, because control() attaches listeners to them
        // and loads into them.
        initView();
        // Read after initView but before control(), so the recent-posts request uses the stored
        // domain.
        url = new Prefs(getApplicationContext()).getString("domain", "https://site.example/");


        try {
            String currentVersion = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // Defaults to the installed version, so with no stored "version" the two match and no
            // dialog appears; for example, installed 1.2 with stored 1.3 offers the update using
            // the stored "link".
            String oldVersion = new Prefs(getApplicationContext()).getString("version", currentVersion);
            String link = new Prefs(getApplicationContext()).getString("link", "");
            try {
                // Offer the update when the stored version differs from the installed one
                if (!oldVersion.equals(currentVersion)) {

                    // Already on the main thread here, so runOnUiThread runs the dialog code at
                    // once; any exception from the dialog is swallowed.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                new UpdateDialog().showDialog(MainActivity.this, link);
                            } catch (Exception e) {

                            }
                        }
                    });

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


           // Both prefs must match; otherwise control() never runs and the carousel, category
           // rows, search and watch button stay unwired.
           if (new Prefs(getApplicationContext()).getString("show", "0").equals("1")&&new Prefs(getApplicationContext()).getString("packagename", "")
                   .equals(getPackageName()))
           {
               control();
           }


    }

    /**
     * Starts every network-backed load and attaches the listeners; it assumes initView has already
     * assigned all the views it touches.
     */
    public void control() {

        loadRecent(this);
        getCat();

        // On each page change, the title and description text follow the slide at the pager's
        // current item.
        ultraViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Reads the pager's current item rather than the callback index; an empty
                // arrayRecent would throw here.
                tvTitle.setText(arrayRecent.get(ultraViewpager.getCurrentItem()).getTitle());
                tvDescription.setText(arrayRecent.get(ultraViewpager.getCurrentItem()).getDescription());


            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Each row gets a category key and a heading; the success and failure callbacks do
        // nothing, so rows report nothing back.
        rcScifi.Load(this, "sci-fi", "Sci-fi movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        rcAction.Load(this, "action", "Action movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });


        rcComedy.Load(this, "comedy", "Comedy movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });
        rcHorror.Load(this, "horror", "Horror movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        rcAnimation.Load(this, "animation", "Animation movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        rcFamily.Load(this, "family", "Family movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        rcBollyWood.Load(this, "bollywood", "Bollywood movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });
        rcMusic.Load(this, "music", "Music movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });
        rcFantasy.Load(this, "fantasy", "Fantasy movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        rcRomance.Load(this, "romance", "Romance movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });


        rcThriller.Load(this, "thriller", "Thriller movies", new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

        // Submitting a query opens the film list screen with the search constant as "url" and the
        // raw query as "id".
        svText.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                Intent intent = new Intent(getApplicationContext(), ListfilmActivity.class);
                // NEW_TASK is set because the intent is built from the application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", Constant.getSearch);
                intent.putExtra("id", query);
                startActivity(intent);

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning true marks typing as handled, so nothing happens until the query is
                // submitted.
                return true;
            }
        });


        // Sends every field of the current carousel entry to the detail screen; any exception,
        // such as an out-of-range index, is only logged.
        btnWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent in = new Intent(getApplicationContext(), DetailActivity.class);
                    // The button becomes visible only after loadRecent sets the adapter, so
                    // arrayRecent is normally filled by the time this runs.
                    in.putExtra("id", arrayRecent.get(ultraViewpager.getCurrentItem()).getId());
                    in.putExtra("link", arrayRecent.get(ultraViewpager.getCurrentItem()).getLink());
                    in.putExtra("title", arrayRecent.get(ultraViewpager.getCurrentItem()).getTitle());
                    in.putExtra("banner", arrayRecent.get(ultraViewpager.getCurrentItem()).getBanner());
                    in.putExtra("poster", arrayRecent.get(ultraViewpager.getCurrentItem()).getPoster());
                    in.putExtra("description", arrayRecent.get(ultraViewpager.getCurrentItem()).getDescription());
                    in.putExtra("views", arrayRecent.get(ultraViewpager.getCurrentItem()).getViews());
                    in.putExtra("rate", arrayRecent.get(ultraViewpager.getCurrentItem()).getRate());
                    in.putExtra("quality", arrayRecent.get(ultraViewpager.getCurrentItem()).getQuality());
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Asks the server for the five most recent posts and, when they parse, shows them in the
     * carousel.
     */
    private void loadRecent(final Activity activity) {

        // The request is the stored domain plus a query string, e.g. a domain ending in "/"
        // followed by "?json=get_recent_posts&count=5".
        util.Get(url + "?json=get_recent_posts&count=5", new RequestUtil.CallbackRequest() {
            @Override
            public void onSuccess(String data) {
                try {
                    // Replaces the shared list before any UI work, so the page listener and watch
                    // button see the new entries.
                    arrayRecent = dataUtil.convert(data);
                    // A null parse result leaves the carousel without an adapter and the watch
                    // button hidden.
                    if (arrayRecent != null)
                        try {
                            // Adapter and visibility changes are posted to the main thread
                            // whichever thread delivers this callback.
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    NewAdapter listMoviesAdapter = new NewAdapter(getApplicationContext(), arrayRecent);
                                    ultraViewpager.setAdapter(listMoviesAdapter);
                                    btnWatch.setVisibility(View.VISIBLE);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On failure nothing is shown and the watch button keeps its layout visibility.
            @Override
            public void onFail() {

            }
        });


    }


    /**
     * Binds views and sets up the carousel, the profiles button, the notice text and the delayed
     * hiding of the ads label.
     */
    private void initView() {

        tvTitle = findViewById(R.id.tvTitle);
        tvDescription = findViewById(R.id.tvDescription);
        svText=findViewById(R.id.svText);


        // A no-argument Handler here uses the main looper, so the runnable hides the label on the
        // UI thread after 6789 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // tvLoadAds is assigned further down in this method, long before the delay ends,
                // so the field is set when this runs.
                tvLoadAds.setVisibility(View.GONE);
            }
        }, 6789);

        ultraViewpager = findViewById(R.id.ultraViewpager);
        ultraViewpager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        // Each page takes 0.65 of the pager width; looping is on, items are square (ratio 1.0) and
        // the depth-scale transformer animates page changes.
        ultraViewpager.setMultiScreen(0.65f);
        ultraViewpager.setEnableLoop(true);
        ultraViewpager.setItemRatio(1.0d);
        ultraViewpager.setPageTransformer(true, new UltraDepthScaleTransformer());

        rcAction = findViewById(R.id.rcAction);
        rcScifi = findViewById(R.id.rcScifi);
        rcComedy = findViewById(R.id.rcComedy);
        rcHorror = findViewById(R.id.rcHorror);
        rcAnimation = findViewById(R.id.rcAnimation);
        rcFamily = findViewById(R.id.rcFamily);

        btnWatch = findViewById(R.id.btnWatch);
        rcGenres = findViewById(R.id.rcGenres);

        btnProfiles = findViewById(R.id.btnProfiles);

        btnProfiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ProfilesActivity.class);
                startActivity(intent);
            }
        });


        tvLoadAds = findViewById(R.id.tvLoadAds);
        tvNotice = findViewById(R.id.tvNotice);
        nsTop = findViewById(R.id.nsTop);

        String notice = new Prefs(getApplicationContext())
                .getString("notice", "");
        // An empty or missing "notice" pref hides the banner; the text is still set, so it holds
        // the empty string.
        if (notice.length() < 1)
            tvNotice.setVisibility(View.GONE);
        tvNotice.setText(notice);

        rcBollyWood = findViewById(R.id.rcBollyWood);
        rcMusic = findViewById(R.id.rcMusic);
        rcFantasy = findViewById(R.id.rcFantasy);
        rcRomance = findViewById(R.id.rcRomance);
        rcThriller = findViewById(R.id.rcThriller);




    }

    /**
     * Builds a fixed strip of 22 genres; no network call is involved.
     */
    public void getCat() {

        ArrayList<CategoryModel> arrayCat = new ArrayList<>();

        String[] genres = {"Action", "Animation", "Adventure", "Biography", "Bollywood", "Comedy"
                , "Crime", "Drama", "Family", "Fantasy", "History", "Horror", "Music", "Musical", "Mystery", "Reality-TV", "Romance"
                , "Sci-fi", "Short", "Sport", "Thriller", "Western"};

        for (int i = 0; i < genres.length; i++) {
            CategoryModel post = new CategoryModel();
            post.setTitle(genres[i]);
            // Lower-casing gives the id, e.g. "Sci-fi" becomes "sci-fi" and "Reality-TV" becomes
            // "reality-tv", while the title keeps its original case.
            post.setId(genres[i].toLowerCase());
            arrayCat.add(post);
        }

        // control() is called on the main thread, so this runnable runs immediately rather than
        // being queued.
        runOnUiThread(new Runnable() {
            public void run() {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                rcGenres.setLayoutManager(linearLayoutManager);
                CategoryAdapter category = new CategoryAdapter(getApplicationContext(), arrayCat);
                category.notifyDataSetChanged();
                rcGenres.setAdapter(category);
                rcGenres.setHasFixedSize(true);
                // Turning off nested scrolling stops the horizontal strip from taking part in the
                // enclosing scroll.
                rcGenres.setNestedScrollingEnabled(false);
            }
        });
    }
}
