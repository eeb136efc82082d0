/*
 * Custom RelativeLayout that shows one titled horizontal row of movies for a category id. The XML
 * constructors inflate layout_movies_view and look up the title, the "more" button, the list and
 * the loading indicator. The one-argument constructor skips this, so those fields stay null. Load
 * starts the request, sets the title, and wires the button to open ListfilmActivity with the same
 * id. loadMovies reads the base URL from Prefs and fetches the category through RequestUtil. It
 * parses the reply with DataUtil on the network thread, then switches to the UI thread to install
 * the adapter and hide the indicator. On failure it only hides the indicator.
 */
package com.garvidex.movie.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidex.movie.R;
import com.garvidex.movie.activities.ListfilmActivity;
import com.garvidex.movie.adapter.MoviesAdapter;
import com.garvidex.movie.model.Constant;
import com.garvidex.movie.model.MoviesModel;
import com.garvidex.movie.ultis.DataUtil;
import com.garvidex.movie.ultis.Prefs;
import com.garvidex.movie.ultis.RequestUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class MoviesViews extends RelativeLayout {
    private View rowView;
    AVLoadingIndicatorView aviload;
    private Context mcontext;
    private TextView tvTitle, btnMore;
    private RecyclerView rcMovie;
    /**
     * Replaced by each successful response; the adapter receives this same list reference.
     */
    private ArrayList<MoviesModel> arrayList = new ArrayList<>();
    String url;
    LinearLayout nativeAdContainer;
    private LayoutInflater mInflater;

    public MoviesViews(Context context) {
        super(context);
        mcontext = context;
        mInflater = LayoutInflater.from(context);
    }

    public MoviesViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mcontext = context;
        mInflater = LayoutInflater.from(context);
        initView(attrs);
    }

    public MoviesViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mcontext = context;
        mInflater = LayoutInflater.from(context);
        initView(attrs);
    }

    public void initView(AttributeSet attrs) {
        // With attachToRoot true, inflate adds the layout's views to this view and returns this
        // view, so rowView is this.
        rowView = mInflater.inflate(R.layout.layout_movies_view, this, true);

        rcMovie = rowView.findViewById(R.id.rcMovie);
        tvTitle = rowView.findViewById(R.id.tvTitle);
        btnMore = rowView.findViewById(R.id.btnMore);
        aviload = rowView.findViewById(R.id.aviLoad);
    }

    /**
     * The callback is passed to loadMovies but is never invoked, so callers get neither onSuccess
     * nor onFail.
     */
    public void Load(final Activity activity, final String id, String title, Callback callback) {


        try {
            // The request only starts here; its reply arrives later on another thread, so setting
            // the title afterwards makes no difference to what is shown.
            loadMovies(activity, id, callback);
            tvTitle.setText(title);
            btnMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {


                    Intent intent = new Intent(getContext(), ListfilmActivity.class);
                    intent.putExtra("id", id);

                    // FLAG_ACTIVITY_NEW_TASK is needed when getContext() is not an Activity
                    // context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);


                }

            });

        } catch (Exception e) {
e.printStackTrace();

        }


    }

    private void loadMovies(final Activity activity, final String id, final Callback callback) {
        final Prefs prefs = new Prefs(activity);
        // A stored "domain" value replaces the default base URL for every row.
        url = prefs.getString("domain","https://movies.example/");
        RequestUtil requestUtil = new RequestUtil();
        final DataUtil dataUtil = new DataUtil();
        // For id "5" the URL is the base, then Constant.getCat, then "5&count=15". This asks for
        // 15 items, and the id is appended without encoding.
        requestUtil.Get(url + Constant.getCat + id + "&count=15", new RequestUtil.CallbackRequest() {
            @Override
            public void onSuccess(String data) {

                try {
                    // Runs on OkHttp's thread. If convert returns null, nothing is shown and the
                    // indicator keeps running.
                    arrayList = dataUtil.convert(data);
                    if ((arrayList != null)) {
                        try {
                            // RecyclerView and indicator changes must happen on the main thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Each reply builds a new layout manager and adapter,
                                    // replacing whatever the row showed before.
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                                    rcMovie.setLayoutManager(linearLayoutManager);
                                    MoviesAdapter adapter = new MoviesAdapter(getContext(), arrayList);
                                    rcMovie.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();

                                    aviload.hide();

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();

                        }


                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                // The list keeps its previous content; only the indicator is hidden.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        aviload.hide();
                    }
                });
            }
        });
    }

    public interface Callback {
        void onSuccess();

        void onFail();

    }
}
