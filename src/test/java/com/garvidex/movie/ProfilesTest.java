package com.garvidex.movie;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garvidex.movie.activities.FavoriteActivity;
import com.garvidex.movie.activities.ProfilesActivity;
import com.garvidex.movie.ultis.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private DatabaseHelper open() throws Exception {
        DatabaseHelper database = new DatabaseHelper(app);
        database.openDataBase();
        return database;
    }

    private static int rows(android.app.Activity screen, int id) {
        return ((RecyclerView) screen.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void profilesAndFavouritesShowTheStoredMovies() throws Exception {
        DatabaseHelper database = open();
        database.insertFavorite(app, "1", "Star Runner", "", "", "", "https://stream.example/video/1", "7.9", "HD", 100);
        database.insertFavorite(app, "2", "Night Door", "", "", "", "https://stream.example/video/2", "5.9", "CAM", 200);
        database.insertHistory(app, "3", "Moon Garden", "", "", "", "https://stream.example/video/3", "7.0", "HD", 300);
        database.close();

        ProfilesActivity profiles = Robolectric.setupActivity(ProfilesActivity.class);
        assertEquals(2, rows(profiles, R.id.rcFavorite));
        assertEquals(1, rows(profiles, R.id.rcHistory));
        profiles.findViewById(R.id.btnMoreFavorite).performClick();
        Intent favourites = Phone.started();
        assertEquals(FavoriteActivity.class.getName(), favourites.getComponent().getClassName());
        assertEquals(2, rows(Robolectric.buildActivity(FavoriteActivity.class, favourites).setup().get(), R.id.rcMovie));
    }

    @Test
    public void anAppUpdateKeepsTheFavourites() throws Exception {
        DatabaseHelper database = open();
        database.insertFavorite(app, "1", "Star Runner", "", "", "", "https://stream.example/video/1", "7.9", "HD", 100);
        database.getWritableDatabase().setVersion(9);
        database.close();
        database = open();
        assertEquals("Star Runner", database.GetFavorite().get(0).getTitle());
        database.close();
    }

    @Test
    public void noFavouritesGiveTheToast() {
        Robolectric.setupActivity(FavoriteActivity.class);
        assertEquals("No Movie Favorite !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHistoryIsNewestFirstAndAMovieWatchedAgainMovesToTheTop() throws Exception {
        DatabaseHelper database = open();
        database.insertHistory(app, "1", "Star Runner", "", "", "", "", "", "", 100);
        database.insertHistory(app, "2", "Night Door", "", "", "", "", "", "", 200);
        assertEquals("2", database.GetHistory(30).get(0).getId());
        database.insertHistory(app, "1", "Star Runner", "", "", "", "", "", "", 300);
        assertEquals(2, database.GetHistory(30).size());
        assertEquals("1", database.GetHistory(1).get(0).getId());
        assertEquals(1, database.GetHistory(1).size());
        database.close();
    }
}
