/*
 * Shows a paged, three-column grid of movies for one category id passed in the intent. loadPage
 * builds the request from the stored domain, the endpoint, the id, the page size and the page
 * number. Each successful response replaces the grid with a fresh adapter. The first response also
 * fills arPage with one entry per page, and adPage shows those entries in a horizontal strip.
 * Tapping an entry calls loadPage for that page number. The Callback interface lets each caller
 * choose what to do after a load, such as hiding the spinner or scrolling to the top.
 */
package com.garvidex.movie.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.garvidex.movie.R;
import com.garvidex.movie.adapter.MoviesAdapter;
import com.garvidex.movie.adapter.PagerAdapter;
import com.garvidex.movie.model.CategoryModel;
import com.garvidex.movie.model.Constant;
import com.garvidex.movie.model.MoviesModel;
import com.garvidex.movie.ultis.DataUtil;
import com.garvidex.movie.ultis.Prefs;
import com.garvidex.movie.ultis.RequestUtil;
import com.garvidex.movie.views.NativeExpressViews;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ListfilmActivity extends AppCompatActivity {
    /**
     * Reassigned to the movies of the latest loaded page on every successful load.
     */
    ArrayList<MoviesModel> arrayList = new ArrayList<>();
    private RecyclerView rcMovie;
    private RecyclerView rcPager;
    private String id = "";
    private NestedScrollView nestCrollView;
    /**
     * Page size, sent as the count query parameter, so each request asks for 48 movies.
     */
    private int limit = 48;
    /**
     * Path placed between the domain and the category id; the optional "url" extra replaces it.
     */
    private String endpoint = Constant.getCat;
    private TextView tvPager;
    private AVLoadingIndicatorView avLoad;
    private PagerAdapter adPage;
    private String domain;
    private NativeExpressViews viewAd;
    /**
     * Shared with adPage; filled once from the first response's "pages" value and never cleared,
     * so later loads keep the same page list.
     */
    private ArrayList<CategoryModel> arPage = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isTablet boolean resource decides the locked orientation: landscape on tablets,
        // portrait otherwise.
        if (getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_listfilm);
        Intent intent = getIntent();
        // The url below ends in this id with no separator added, so endpoint must end where the
        // id belongs.
        id = intent.getStringExtra("id");
        if (intent.getStringExtra("url") != null) {
            endpoint = intent.getStringExtra("url");
        }
        // The "domain" pref is written by SplashActivity from the remote config; the default is
        // used only when that never succeeded.
        domain = new Prefs(getApplicationContext()).getString("domain", "https://streaming.example/");
        // Must run after setContentView so the views exist, and before any load result touches
        // rcMovie, rcPager or tvPager.
        initView();

        try {
            // The loading indicator is hidden once the first page loads or fails.
            loadPage(1, new Callback() {
                @Override
                public void onSuccess() {
                    avLoad.hide();
                }

                @Override
                public void onFail() {
                    avLoad.hide();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // adPage is assigned after loadPage(1) is issued; the success runnable reads the field
        // only when it runs and attaches it to rcPager then.
        adPage = new PagerAdapter(getApplicationContext(), arPage, new PagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CategoryModel item) {
                Toast.makeText(ListfilmActivity.this, "Load movies...", Toast.LENGTH_SHORT).show();
                // Each page tap also triggers Load on the ad view before the new page is
                // requested.
                viewAd.Load();
                // The page item's id holds its page number as a string ("1", "2", ...), so
                // parseInt cannot fail for items built in loadPage.
                loadPage(Integer.parseInt(item.getId()), new Callback() {
                    @Override
                    public void onSuccess() {
                        nestCrollView.fullScroll(NestedScrollView.FOCUS_UP);
                    }

                    @Override
                    public void onFail() {

                    }
                });

            }
        });


    }

    /**
     * Fetches one page (1-based) and rebuilds the grid. The callback runs on the UI thread; a
     * network or JSON error calls onFail with the failure toast.
     */
    public void loadPage(final int page, final Callback callback) {
        // For page 2 this requests domain + endpoint + id + "&count=48&page=2".
        new RequestUtil().Get(domain + endpoint + id + "&count=" + limit + "&page=" + page, new RequestUtil.CallbackRequest() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A response missing "count" or "pages" throws JSONException, which ends in
                    // the failure path below.
                    final int count = jsonObject.getInt("count");
                    final int page_count = jsonObject.getInt("pages");
                    // A count of zero or less skips parsing. It shows only the failure toast, and
                    // neither callback method runs.
                    if (count > 0) {
                        final ArrayList<MoviesModel> pageMovies = new DataUtil().convert(result);
                        arrayList = pageMovies;
                        // Build the page list once, numbered from 1
                        if (arPage.size() == 0) {
                            // numpage is incremented before use, so with pages = 3 the entries get
                            // titles and ids "1", "2" and "3".
                            for (int numpage = 0; numpage < page_count; ) {
                                CategoryModel categoryModel = new CategoryModel();
                                numpage++;
                                categoryModel.setTitle(String.valueOf(numpage));
                                categoryModel.setId(String.valueOf(numpage));
                                arPage.add(categoryModel);

                            }

                        }

                        if (pageMovies != null) {


                            // A new manager is needed for each adapter swap; it replaces the one
                            // set in initView.
                            final GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);

                            try {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MoviesAdapter movieList = new MoviesAdapter(getApplicationContext(), pageMovies);

                                        rcMovie.setLayoutManager(layoutManager);

                                        rcMovie.setAdapter(movieList);
                                        // Runs before the pager strip is attached, so a page tap's
                                        // scroll-to-top happens while the new grid is already set.
                                        callback.onSuccess();
                                        LinearLayoutManager pagerManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                                        rcPager.setLayoutManager(pagerManager);
                                        movieList.notifyDataSetChanged();
                                        rcPager.setAdapter(adPage);
                                        // For example, page 2 of 5 reads "Pages (2/5)".
                                        tvPager.setText("Pages (" + page + "/" + page_count + ")");

                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFail();
                                        Toast.makeText(ListfilmActivity.this, "Fail to connect server !", Toast.LENGTH_SHORT).show();
                                    }
                                });


                            }

                        }

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Toast.makeText(ListfilmActivity.this, "Fail to connect server !", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {

                                }
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Calls the request callback's own onFail, so a malformed body gets the same
                    // callback and toast as a network failure.
                    onFail();

                }
            }

            @Override
            public void onFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail();
                        Toast.makeText(ListfilmActivity.this, "Fail to connect server !", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }

    private void initView() {
        rcMovie = findViewById(R.id.rcMovie);

        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);

        rcMovie.setLayoutManager(layoutManager);
        rcPager = findViewById(R.id.rcPager);
        nestCrollView = findViewById(R.id.nestCrollView);
        tvPager = findViewById(R.id.tvPager);
        avLoad = findViewById(R.id.avLoad);
        viewAd = findViewById(R.id.viewAd);

    }

    /**
     * Hooks run on the UI thread after a page load finishes or fails.
     */
    interface Callback {
        void onSuccess();

        void onFail();

    }


}
