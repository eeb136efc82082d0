package com.garvidex.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.garvidex.movie.activities.DetailActivity;
import com.garvidex.movie.activities.ListfilmActivity;
import com.garvidex.movie.model.Constant;
import com.garvidex.movie.ultis.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Prefs prefs = new Prefs(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        prefs.setString("domain", Phone.site());
        prefs.setString("packagename", "com.garvidex.movie");
        prefs.setString("show", "1");
    }

    @After
    public void tearDown() throws Exception {
        Phone.settle();
    }

    private static RecyclerView row(MainActivity main, int id) {
        return main.findViewById(id).findViewById(R.id.rcMovie);
    }

    private static void assertOpensList(String url, String id) {
        Intent list = Phone.started();
        assertEquals(ListfilmActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(url, list.getStringExtra("url"));
        assertEquals(id, list.getStringExtra("id"));
    }

    @Test
    public void theSiteFillsTheCarouselTheChipsAndTheRows() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Phone.until(() -> main.findViewById(R.id.btnWatch).getVisibility() == View.VISIBLE
                && row(main, R.id.rcThriller).getAdapter() != null);
        assertEquals("A courier pilot outruns a fleet across the outer rim.",
                ((TextView) main.findViewById(R.id.tvDescription)).getText().toString());
        assertEquals(22, ((RecyclerView) main.findViewById(R.id.rcGenres)).getAdapter().getItemCount());
        assertEquals(4, row(main, R.id.rcAction).getAdapter().getItemCount());
        assertEquals("Action movies", ((TextView) main.findViewById(R.id.rcAction).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void nothingLoadsUnlessTheSiteShowsContent() throws Exception {
        prefs.setString("show", "0");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((RecyclerView) main.findViewById(R.id.rcGenres)).getAdapter());
        assertNull(row(main, R.id.rcAction).getAdapter());
        assertEquals(View.GONE, main.findViewById(R.id.btnWatch).getVisibility());
    }

    @Test
    public void aChipARowsMoreASearchAndAMovieOpenTheirScreens() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView genres = main.findViewById(R.id.rcGenres);
        Phone.until(() -> genres.getChildCount() > 0 && row(main, R.id.rcAction).getChildCount() > 0
                && main.findViewById(R.id.btnWatch).getVisibility() == View.VISIBLE);
        genres.getChildAt(0).performClick();
        assertOpensList(null, "action");
        main.findViewById(R.id.rcScifi).findViewById(R.id.btnMore).performClick();
        assertOpensList(null, "sci-fi");
        ((SearchView) main.findViewById(R.id.svText)).setQuery("moon", true);
        assertOpensList(Constant.getSearch, "moon");

        main.findViewById(R.id.btnWatch).performClick();
        Intent detail = Phone.started();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("id"));
        assertEquals("Star Runner", detail.getStringExtra("title"));
        row(main, R.id.rcAction).getChildAt(1).performClick();
        detail = Phone.started();
        assertEquals("7", detail.getStringExtra("id"));
        assertEquals(2, detail.getStringArrayListExtra("server").size());
    }

    @Test
    public void theNoticeShowsOnlyWhenThereIsOne() {
        prefs.setString("show", "0");
        assertEquals(View.GONE, Robolectric.setupActivity(MainActivity.class).findViewById(R.id.tvNotice).getVisibility());
        prefs.setString("notice", "The site moves on Monday.");
        TextView notice = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.tvNotice);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("The site moves on Monday.", notice.getText().toString());
    }

    @Test
    public void anotherVersionOffersTheUpdate() {
        prefs.setString("show", "0");
        prefs.setString("version", "2.0");
        prefs.setString("link", "https://site.example/app");
        Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = Phone.started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://site.example/app", view.getDataString());
    }
}
