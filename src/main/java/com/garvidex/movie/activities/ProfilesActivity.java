/*
 * Shows two lists from the local database: favorites in a horizontal row and watch history in a
 * three-column grid. onCreate opens the database through one DatabaseHelper for each read and
 * closes it afterwards, favorites first and history second. The views found in initView must exist
 * before either list is bound. The "more favorites" button opens FavoriteActivity.
 */
package com.garvidex.movie.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garvidex.movie.R;
import com.garvidex.movie.adapter.MoviesAdapter;
import com.garvidex.movie.model.MoviesModel;
import com.garvidex.movie.ultis.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;

public class ProfilesActivity extends AppCompatActivity {
    private RecyclerView rcFavorite;
    private MoviesAdapter adapter;
    private RecyclerView rcHistory;
    private NestedScrollView nsTop;
    private TextView btnMoreFavorite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
        // Fullscreen and orientation are set before setContentView, as requestWindowFeature above
        // requires.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_profiles);
        initView();
        DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
        try {
            databaseHelper.openDataBase();
            // The argument 66 is passed to GetFavorite as given.
            final ArrayList<MoviesModel> mov = databaseHelper.GetFavorite(66);
            adapter = new MoviesAdapter(getApplicationContext(), mov);
            // The adapter is attached before the null check, so rcFavorite gets an adapter even
            // when the query returns null.
            rcFavorite.setAdapter(adapter);
            if (mov != null) {
                final LinearLayoutManager llmFavorite = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);

                try {
                    // onCreate already runs on the UI thread, and runOnUiThread then runs the task
                    // at once, so the layout manager is set before onCreate returns.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            adapter.notifyDataSetChanged();
                            rcFavorite.setLayoutManager(llmFavorite);
                            rcFavorite.setBackgroundColor(Color.parseColor("#141414"));

                        }
                    });
                } catch (Exception e) {

                }

            }
            // Inside the try, so an SQLException from the calls above skips this close; the
            // history block then opens the helper again.
            databaseHelper.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            databaseHelper.openDataBase();
            // The argument 30 is passed to GetHistory as given; a null result leaves rcHistory
            // without an adapter.
            final ArrayList<MoviesModel> history = databaseHelper.GetHistory(30);
            if (history != null) {
                final GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MoviesAdapter movieList = new MoviesAdapter(getApplicationContext(), history);

                            movieList.notifyDataSetChanged();
                            rcHistory.setLayoutManager(layoutManager);
                            rcHistory.setAdapter(movieList);
                        }
                    });
                } catch (Exception e) {

                }
            }
            databaseHelper.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }


    private void initView() {
        rcFavorite = findViewById(R.id.rcFavorite);
        rcHistory = findViewById(R.id.rcHistory);
        // With nested scrolling off, both lists scroll as part of the enclosing NestedScrollView
        // instead of on their own.
        rcFavorite.setNestedScrollingEnabled(false);
        rcFavorite.setHasFixedSize(true);
        rcHistory.setHasFixedSize(true);
        rcHistory.setNestedScrollingEnabled(false);
        nsTop = findViewById(R.id.nsTop);
        btnMoreFavorite = findViewById(R.id.btnMoreFavorite);
        btnMoreFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplication(), FavoriteActivity.class);
                startActivity(intent);
            }
        });
    }


}
