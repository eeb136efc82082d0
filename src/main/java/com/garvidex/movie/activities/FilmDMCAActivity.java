/*
 * Shows a paged grid of movies for the fixed category id "china", fetched as JSON from a domain
 * stored in Prefs. loadPage builds the request URL, reads "count" and "pages", converts the result
 * with DataUtil, and then, through runOnUiThread, installs a new MoviesAdapter and the row of page
 * buttons. Tapping a page button calls loadPage again with that page number. The page buttons are
 * created from the first response that has movies and are reused after that. onResume sends the
 * user to MainActivity and closes this screen once the player package named in Prefs is installed.
 */
package com.garvidex.movie.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.garvidex.movie.MainActivity;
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

public class FilmDMCAActivity extends AppCompatActivity {
    private String domain;
    ArrayList<MoviesModel> arrayList=new ArrayList<>();
    private AVLoadingIndicatorView avLoad;
    private RecyclerView rcPager,rcMovie;
    private TextView tvPager,btnInstallAD;
    private String id="";
    /**
     * Sent as the "count" query value, so each request asks for 48 movies per page.
     */
    private int limit=48;
    /**
     * The request URL is the domain, then this endpoint, then id, then the count and page query
     * parts.
     */
    private String endpoint= Constant.getCat;
    private PagerAdapter adPage;
    private NestedScrollView nestCrollView;
    private ArrayList<CategoryModel> arPage=new ArrayList<>();

    private NativeExpressViews viewAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getResources().getBoolean(R.bool.isTablet)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_film_dmca);
        id="china";
        // This default domain is used when Prefs holds none.
        domain=new Prefs(getApplicationContext()).getString("domain","https://movies.example/");
        initView();
        try{
            // Loads the first page. The loading indicator is hidden on success or on failure.
            loadPage(1, new ListfilmActivity.Callback() {
                @Override
                public void onSuccess() {
                    avLoad.hide();
                }
                @Override
                public void onFail() {
                    avLoad.hide();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        // Page buttons reuse loadPage with the tapped page number. The button id is the 1-based
        // page number as a string.
        adPage=new PagerAdapter(getApplicationContext(), arPage, new PagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CategoryModel obj) {
                Toast.makeText(FilmDMCAActivity.this, "Load movies...", Toast.LENGTH_SHORT).show();
                // The ad view is reloaded on every page tap, before the new page is requested.
                viewAd.Load();
                loadPage(Integer.parseInt(obj.getId()), new ListfilmActivity.Callback() {
                    @Override
                    public void onSuccess() {
                        // After a new page loads, the scroll view jumps to the top so the page
                        // starts at its first row.
                        nestCrollView.fullScroll(View.FOCUS_UP);
                    }
                    @Override
                    public void onFail() {

                    }
                });
            }
        });
    }
    public void loadPage(final int page, final ListfilmActivity.Callback callback){
        // For page 2 the URL ends with endpoint + "china&count=48&page=2".
        new RequestUtil().Get(this.domain+endpoint+this.id+"&count="+this.limit+"&page="+page, new RequestUtil.CallbackRequest() {
            @Override
            public void onSuccess(String result) {
                try{
                    final JSONObject js_obj=new JSONObject(result);
                    // getInt throws JSONException when a field is missing. The catch below turns
                    // that into the same failure path as a network error.
                    final int count=js_obj.getInt("count");
                    final int totalPage=js_obj.getInt("pages");
                    // When count is zero, only the failure toast is shown, and neither the grid
                    // nor the page buttons change.
                    if(count>0){
                        final ArrayList<MoviesModel> pageMovies = new DataUtil().convert(result);
                        // Each page replaces arrayList instead of adding to it, so the grid shows
                        // only the current page.
                        FilmDMCAActivity.this.arrayList = pageMovies;
                        // Page buttons are built only while arPage is empty, that is, from the
                        // first response with movies. For "pages": 3 this gives buttons with title
                        // and id "1", "2" and "3", and later responses do not change them.
                        if(arPage.size()==0){
                            for(int i=0;i<totalPage;i++){
                                CategoryModel ob=new CategoryModel();
                                ob.setTitle((i+1)+"");
                                ob.setId((i+1)+"");
                                arPage.add(ob);
                            }
                        }
                        if (pageMovies != null) {
                            final GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);

                            try {
                                // View changes run through runOnUiThread, so they happen on the
                                // main thread whichever thread RequestUtil uses to deliver the
                                // result.
                                FilmDMCAActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        final MoviesAdapter adapter = new MoviesAdapter(getApplicationContext(), pageMovies);
                                        rcMovie.setLayoutManager(manager);
                                        rcMovie.setAdapter(adapter);
                                        // The caller's callback runs after the grid is set and
                                        // before the page row and its label are updated.
                                        callback.onSuccess();
                                        LinearLayoutManager pagerManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                                        rcPager.setLayoutManager(pagerManager);
                                        adapter.notifyDataSetChanged();
                                        rcPager.setAdapter(adPage);
                                        // For example, page 2 of 5 reads "Pages (2/5)".
                                        tvPager.setText("Pages ("+page+"/"+totalPage+")");
                                    }
                                });

                            }catch (Exception e){
                                e.printStackTrace();
                                FilmDMCAActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFail();
                                        Toast.makeText(FilmDMCAActivity.this.getApplicationContext(), "Fail to connect server !", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        }
                    }else{
                        FilmDMCAActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Toast.makeText(FilmDMCAActivity.this.getApplicationContext(), "Fail to connect server !", Toast.LENGTH_SHORT).show();
                                }catch (Exception e){}
                            }
                        });
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    // A JSON parse failure calls this request callback's own onFail below, which
                    // runs callback.onFail and shows the failure toast.
                    onFail();
                }
            }

            @Override
            public void onFail() {
                FilmDMCAActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail();
                        Toast.makeText(FilmDMCAActivity.this.getApplicationContext(), "Fail to connect server !", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });


    }
    interface Callback{
        void onSuccess();
        void onFail();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // While the external player is installed, this screen does not stay: every resume hands
        // over to MainActivity and finishes this activity.
        final PackageManager pm = getPackageManager();
        if (isPackageInstalled(new Prefs(getApplicationContext()).getString("player", ""),pm)) {
            Intent intent_main=new Intent(getApplicationContext(), MainActivity.class);
            intent_main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent_main);
            finish();
        }
    }
    /**
     * Reports true unless getPackageInfo throws NameNotFoundException.
     */
    private boolean isPackageInstalled(String packagename,PackageManager packageManager) {
        boolean found = true;
        try {
            packageManager.getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }

        return found;
    }
    private void initView() {
        rcMovie=findViewById(R.id.rcMovie);
        // A grid manager is set here already, and each successful loadPage replaces it with a new
        // three-column manager.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
        rcMovie.setLayoutManager(manager);
        rcPager=findViewById(R.id.rcPager);
        nestCrollView=findViewById(R.id.nestCrollView);
        tvPager=findViewById(R.id.tvPager);
        avLoad=findViewById(R.id.avLoad);
        viewAd=findViewById(R.id.viewAd);
        btnInstallAD=findViewById(R.id.btnInstallAD);
        btnInstallAD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the Play Store page for the player package stored in Prefs.
                String url = "https://play.google.com/store/apps/details?id=" + new Prefs(getApplicationContext()).getString("player", "");
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
    }
}
