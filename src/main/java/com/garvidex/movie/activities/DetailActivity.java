/*
 * Shows one movie's details from intent extras and routes playback. A play tap either opens the
 * stream-server overlay, hands a link to the external player app whose package name is stored in
 * Prefs under "player", or falls back to the in-app WatchActivity through Play, which also records
 * a history row. A play counter in Prefs allows seven plays and after that requires the "rate"
 * flag, otherwise it shows a rating dialog. The favorite button toggles a database row and its
 * icon, and the download button opens the link in a viewer app. onCreate calls initView first
 * because every setter and listener after it uses the views that initView looks up.
 */
package com.garvidex.movie.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.garvidex.movie.R;
import com.garvidex.movie.adapter.StreamAdapter;
import com.garvidex.movie.dialogs.InstallPackage;
import com.garvidex.movie.dialogs.RateDialog;
import com.garvidex.movie.model.CategoryModel;
import com.garvidex.movie.ultis.DatabaseHelper;
import com.garvidex.movie.ultis.Prefs;
import com.garvidex.movie.views.MoviesViews;

import java.sql.SQLException;
import java.util.ArrayList;

public class DetailActivity extends AppCompatActivity {
    /**
     * The defaults are overwritten in onCreate: getStringExtra returns null for a missing extra,
     * so an absent "rate" leaves rate null rather than "8.0".
     */
    private String link="",title="",description="",poster="",banner="",views="",rate="8.0",quality="HD",id="1";
    private Button btnPlay;
    /**
     * Whether this movie is currently a favorite. It is read from Prefs in onCreate and flipped by
     * each favorite tap, so the next tap knows whether to insert or delete.
     */
    private Boolean isadd=false;
    private LinearLayout  btnDownload, btnFavorite;
    private TextView tvDescription,tvTitle,tvQuality,tvRate,tvView;
    private ImageView imgBanner,imgShadow,imgPoster,imgAdd;
    private MoviesViews movieRomance;
    private TextView tvLoadAds,btnCloseStream;
    private RecyclerView rcStream;
    private FrameLayout layout_stream;
    private DatabaseHelper helper;
    /**
     * Raw stream URLs from the intent. arrayStream wraps each one for the adapter, and both the
     * play button and Play use "arrayStream is non-empty" to choose between the server overlay and
     * the single link.
     */
    private ArrayList<String> server = new ArrayList<>();
    private ArrayList<CategoryModel> arrayStream = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The isTablet resource locks tablets to landscape and everything else to portrait.
        if(getResources().getBoolean(R.bool.isTablet)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_detail);
        initView();
        tvLoadAds.setVisibility(View.GONE);
        // All setup shares one try. Any exception, for example a missing "title" extra that leaves
        // title null so replaceAll throws, shows the error toast and closes the screen.
        try{
            helper =new DatabaseHelper(getApplicationContext());
            Intent intent = getIntent();
            link = intent.getStringExtra("link");
            id = intent.getStringExtra("id");
            title = intent.getStringExtra("title");
            // Replaces that HTML character reference in the title with a plain apostrophe before
            // the title is displayed.
            title = title.replaceAll("&#8217;", "'");
            description = intent.getStringExtra("description");
            poster = intent.getStringExtra("poster");
            banner = intent.getStringExtra("banner");
            views = intent.getStringExtra("views");
            rate = intent.getStringExtra("rate");
            quality = intent.getStringExtra("quality");
            // This is null when the extra is absent, and the null check below then skips building
            // the stream list.
            server = intent.getStringArrayListExtra("server");
            tvDescription.setText(description);
            tvTitle.setText(title);
            tvRate.setText(rate);
            // The "views" extra is read above, but the label always shows this fixed text.
            tvView.setText("1M+");
            tvQuality.setText(quality);
            Glide.with(getApplicationContext()).load(poster).into(imgPoster);
            Glide.with(getApplicationContext()).load(banner).into(imgBanner);
            if(server!=null){
                // Each URL becomes one entry whose id is the URL and whose title is 1-based: two
                // URLs give "Server Stream 1" and "Server Stream 2".
                for(int i=0;i<server.size();i++){
                    CategoryModel modelStream = new CategoryModel();

                    modelStream.setId(server.get(i));
                    modelStream.setTitle("Server Stream "+(i+1));
                    arrayStream.add(modelStream);
                }
                // onCreate already runs on the main thread, so runOnUiThread runs this at once and
                // the adapter is attached before the listeners below are set.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (arrayStream != null) {
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                            rcStream.setLayoutManager(layoutManager);
                            final StreamAdapter adStream = new StreamAdapter(getApplicationContext(), arrayStream, new StreamAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(CategoryModel obj) {
                                    // A stored player name longer than one character means an
                                    // external player is configured. The empty default goes
                                    // straight to Play with the tapped entry's id, which is its
                                    // stream URL.
                                    if (new Prefs(getApplicationContext()).getString("player", "").length() > 1) {
                                        final PackageManager pm = getPackageManager();
                                        String packagename=new Prefs(getApplicationContext()).getString("player", "");
                                        if (isPackageInstalled(packagename,pm)) {
                                            System.out.println("#link "+obj.getId());
                                            Intent i = new Intent();
                                            // Starts an explicit component built from the package
                                            // name: a player "a.b" is opened at
                                            // "a.b.PlayerWatchActivity".
                                            i.setComponent(new ComponentName(packagename, packagename + ".PlayerWatchActivity"));
                                            i.putExtra("link", obj.getId());
                                            i.putExtra("packagename", getPackageName());
                                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // set the flag
                                            startActivity(i);
                                        }else{
                                            // The player is configured but not installed, so the
                                            // install dialog is shown for that package instead.
                                            InstallPackage instDialog=new InstallPackage();
                                            instDialog.showDialog(DetailActivity.this, packagename);
                                        }
                                    } else
                                        Play(obj.getId());

                                }
                            });
                            adStream.notifyDataSetChanged();
                            rcStream.setAdapter(adStream);
                            rcStream.setHasFixedSize(true);
                            rcStream.setNestedScrollingEnabled(false);
                        }
                    }
                });
            }
            // The favorite flag lives in Prefs, while the list itself lives in the database.
            // Toggling here updates the database, which keeps the flag, and the in-memory isadd.
            isadd=new Prefs(getApplicationContext()).getBoolean("add_faovrite"+id,false);
            // The filled icon marks an existing favorite, and the other icon marks a movie that is
            // not yet a favorite.
            if(isadd){
                Glide.with(getApplicationContext()).load(R.drawable.ic_favorite_w).into(imgAdd);
            }else
                imgAdd.setImageResource(R.drawable.ic_rate);
            PackageManager pm=getPackageManager();
                // The related "romance" row loads only while the player app is installed.
                // Otherwise it is hidden, and its callbacks do nothing either way.
                if(isPackageInstalled(new Prefs(getApplicationContext()).getString("player", ""),pm)) {
                    movieRomance.Load(DetailActivity.this, "romance", "May be you like !", new MoviesViews.Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }else
                movieRomance.setVisibility(View.GONE);
            btnFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // Each toggle opens the database and closes it after the insert or delete.
                        // A SQLException skips both the close and the change to isadd, so the icon
                        // and the flag keep their old state.
                        helper.openDataBase();
                        // Seconds since the epoch, parsed back to an int for the insert.
                        long unixTime = System.currentTimeMillis() / 1000L;
                        String strdate=String.valueOf(unixTime);
                        if(!isadd){
                            // Stores the full movie data with the timestamp, so the favorites list
                            // can show the movie without this intent.
                            helper.insertFavorite(getApplicationContext(),id,title,description,banner,poster,link,rate,quality,Integer.parseInt(strdate));
                            imgAdd.setImageResource(R.drawable.ic_favorite_w);
                            isadd=true;
                            helper.close();
                        }else{
                            imgAdd.setImageResource(R.drawable.ic_rate);
                            helper.DeleteFavorite(getApplicationContext(),id);
                            isadd=false;
                            helper.close();
                        }
                    }catch (SQLException sqle){
                        sqle.printStackTrace();
                    }
                }
            });
            btnDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                    Toast.makeText(DetailActivity.this, "Load server . please wait !", Toast.LENGTH_SHORT).show();
                    // The download URL is the watch link with every "video" replaced by
                    // "download". A null link or an intent that cannot start shows the error toast.
                    String downloadLink=link.replace("video","download");
                    // The replace runs on link itself, so a null link throws on the line above,
                    // and the catch below shows the toast.
                    if(downloadLink!=null) {
                        Intent intent=new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(downloadLink));
                        startActivity(intent);
                    }
                }catch (Exception e){
                    Toast.makeText(DetailActivity.this, "Something error !", Toast.LENGTH_SHORT).show();
                }
                }
            });
            btnPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // watchx counts plays. It starts at 0, taps 1 to 7 raise it to 7, and from the
                    // eighth tap on, the branch below requires the "rate" flag.
                    int watchx=new Prefs(getApplicationContext()).getInteger("watchx",0);
                    if(watchx>6){
                        // Once the "rate" flag is true, playback continues past the limit. Until
                        // then every tap opens RateDialog with this app's Play Store page.
                        if(new Prefs(getApplicationContext()).getBoolean("rate",false)){
                            // When servers exist, the overlay opens and the user picks one through
                            // the adapter listener in onCreate. Otherwise the movie's single link
                            // goes to the external player or to Play.
                            if(arrayStream!=null&&arrayStream.size()>0){
                                layout_stream.setVisibility(View.VISIBLE);
                            }else{
                                if (new Prefs(getApplicationContext()).getString("player", "").length() > 1) {
                                    final PackageManager pm = getPackageManager();
                                    String packagename=new Prefs(getApplicationContext()).getString("player", "");
                                    if (isPackageInstalled(packagename,pm)) {
                                        Intent i = new Intent();
                                        i.setComponent(new ComponentName(packagename, packagename + ".PlayerWatchActivity"));
                                        i.putExtra("link", link);
                                        i.putExtra("packagename", getPackageName());
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // set the flag
                                        startActivity(i);
                                    }else{
                                        InstallPackage instDialog=new InstallPackage();
                                        instDialog.showDialog(DetailActivity.this, packagename);
                                    }
                                } else
                                    Play(link);
                            }
                        }else{
                            // Any exception while building or showing the rating dialog is
                            // ignored, so the tap simply does nothing.
                            try {
                                final String appPackageName = getPackageName();
                                String url = "https://play.google.com/store/apps/details?id=" + appPackageName;
                                RateDialog rateDialog = new RateDialog();
                                rateDialog.showDialog(DetailActivity.this, url);
                            } catch (Exception e) {
                            }
                        }
                    }else{
                        // The counter is raised before playback starts, so the stored count
                        // includes this tap.
                        new Prefs(getApplicationContext()).setInteger("watchx",watchx+1);
                        if(arrayStream!=null&&arrayStream.size()>0){
                            layout_stream.setVisibility(View.VISIBLE);
                        }else{
                            if (new Prefs(getApplicationContext()).getString("player", "").length() > 1) {
                                final PackageManager pm = getPackageManager();
                                String packagename=new Prefs(getApplicationContext()).getString("player", "");
                                if (isPackageInstalled(packagename,pm)) {
                                    Intent i = new Intent();
                                    i.setComponent(new ComponentName(packagename, packagename + ".PlayerWatchActivity"));
                                    i.putExtra("link", link);
                                    i.putExtra("packagename", getPackageName());
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // set the flag
                                    startActivity(i);
                                }else{
                                    InstallPackage instDialog=new InstallPackage();
                                    instDialog.showDialog(DetailActivity.this, packagename);
                                }
                            } else
                                Play(link);
                        }

                    }
                }
            });

        }catch (Exception e){
            // Any setup failure ends the activity, so the screen never stays open half-populated.
            e.printStackTrace();
            Toast.makeText(this, "Something error !", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
    /**
     * Reports true unless getPackageInfo throws NameNotFoundException. Any other exception
     * propagates to the caller.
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
    /**
     * Both branches write a history row and then start WatchActivity. When the server list is
     * non-empty, streamLink is recorded and played; otherwise the movie's own link is used and
     * streamLink is ignored.
     */
    private void Play(String streamLink){
        if(arrayStream!=null&&arrayStream.size()>0) {
            try {
                // helper is replaced by a fresh DatabaseHelper on every call, which replaces the
                // one created in onCreate.
                helper = new DatabaseHelper(getApplicationContext());
                helper.openDataBase();
                long unixTime = System.currentTimeMillis() / 1000L;
                String strdate = String.valueOf(unixTime);
                helper.insertHistory(getApplicationContext(), id, title, description, banner, poster, streamLink, rate, quality, Integer.parseInt(strdate));
                helper.close();
            } catch (SQLException sqle) {
                sqle.printStackTrace();
            }
            Intent intent = new Intent(getApplicationContext(), WatchActivity.class);
            intent.putExtra("link", streamLink);
            startActivity(intent);
        }else{
            try {
                helper = new DatabaseHelper(getApplicationContext());
                helper.openDataBase();
                long unixTime = System.currentTimeMillis() / 1000L;
                String strdate = String.valueOf(unixTime);
                helper.insertHistory(getApplicationContext(), id, title, description, banner, poster, link, rate, quality, Integer.parseInt(strdate));
                helper.close();
            } catch (SQLException sqle) {
                sqle.printStackTrace();
            }
            Intent intent = new Intent(getApplicationContext(), WatchActivity.class);
            intent.putExtra("link", link);
            startActivity(intent);
        }
    }
    /**
     * Looks up every view used by onCreate and sets up the server overlay's own click handling.
     */
    private void initView(){
        imgBanner =findViewById(R.id.imgBanner);
        imgShadow =findViewById(R.id.imgShadow);
        imgPoster =findViewById(R.id.imgPoster);
        tvTitle =findViewById(R.id.tvTitle);
        tvDescription =findViewById(R.id.tvDescription);
        tvQuality =findViewById(R.id.tvQuality);
        tvRate =findViewById(R.id.tvRate);
        tvView =findViewById(R.id.tvView);
        btnPlay =findViewById(R.id.btnPlay);
        movieRomance =findViewById(R.id.movieRomance);
        tvLoadAds=findViewById(R.id.tvLoadAds);
        btnDownload=findViewById(R.id.btnDownload);
        btnFavorite=findViewById(R.id.btnFavorite);
        imgAdd=findViewById(R.id.imgAdd);
        btnCloseStream=findViewById(R.id.btnCloseStream);
        rcStream=findViewById(R.id.rcStream);
        layout_stream=findViewById(R.id.layout_stream);
        // The overlay starts hidden and is shown only by a play tap when servers exist. The close
        // button hides it again.
        layout_stream.setVisibility(View.GONE);
        btnCloseStream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_stream.setVisibility(View.GONE);
            }
        });
        // swallow clicks so they don't reach the views underneath the overlay
        layout_stream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
