/*
 * Lists the movies marked as favorites, read from the local database, in a three-column grid.
 * onCreate opens the database, reads the list with GetFavorite, binds it to a MoviesAdapter and
 * closes the database. A null result shows a toast instead of a list.
 */
package com.garvidex.movie.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.garvidex.movie.R;
import com.garvidex.movie.adapter.MoviesAdapter;
import com.garvidex.movie.model.MoviesModel;
import com.garvidex.movie.ultis.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;

public class FavoriteActivity extends AppCompatActivity {
    private RecyclerView rcMovie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_favorite);
        initView();
        // One helper serves the open, the read and the close. A SQLException from opening or
        // reading is printed and leaves the grid empty.
        final DatabaseHelper database = new DatabaseHelper(getApplicationContext());
        try {
            database.openDataBase();
            final ArrayList<MoviesModel> arrayList = database.GetFavorite();
            if (arrayList != null) {
                final GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);

                try {
                    // onCreate runs on the main thread, so this runs at once, before
                    // database.close below.
                    this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MoviesAdapter adapter = new MoviesAdapter(getApplicationContext(), arrayList);
                            adapter.notifyDataSetChanged();
                            rcMovie.setLayoutManager(manager);
                            rcMovie.setHasFixedSize(true);
                            rcMovie.setAdapter(adapter);
                            rcMovie.setNestedScrollingEnabled(false);
                        }
                    });
                }catch (Exception e){

                }
            } else {
                Toast.makeText(this, "No Movie Favorite !", Toast.LENGTH_SHORT).show();
            }
            // The close is reached only when no SQLException was thrown above.
            database.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        rcMovie = findViewById(R.id.rcMovie);
    }
}
