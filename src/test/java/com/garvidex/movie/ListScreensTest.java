/*
 * Checks the list screens against the site from Phone.site(), with their page labels, page buttons
 * and movie counts. It also covers failures: a refused port, a search with no results and a
 * request with another json method. It finishes with the DMCA list leaving for MainActivity once
 * the configured player is installed, and an unfilled native ad hiding its content. openList
 * passes url and id as extras; a null url is allowed.
 */
package com.garvidex.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvidex.movie.activities.FilmDMCAActivity;
import com.garvidex.movie.activities.ListfilmActivity;
import com.garvidex.movie.model.Constant;
import com.garvidex.movie.ultis.Prefs;
import com.garvidex.movie.views.NativeExpressViews;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    private final Prefs prefs = new Prefs(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        prefs.setString("domain", Phone.site());
    }

    private static ListfilmActivity openList(String url, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListfilmActivity.class)
                .putExtra("url", url).putExtra("id", id);
        return Robolectric.buildActivity(ListfilmActivity.class, intent).setup().get();
    }

    /**
     * The pager label, such as "Pages (1/2)".
     */
    private static String pages(View screen) {
        return ((TextView) screen.findViewById(R.id.tvPager)).getText().toString();
    }

    /**
     * Counts the adapter's items, not only the rows laid out on screen.
     */
    private static int movies(View screen) {
        return ((RecyclerView) screen.findViewById(R.id.rcMovie)).getAdapter().getItemCount();
    }

    @Test
    public void theListShowsItsPagesAndAPageButtonLoadsThatPage() throws Exception {
        List<String> data = new ArrayList<>();
        // Fifty tab-separated rows written to a temporary file serve as the site's data for this
        // test only.
        for (int i = 1; i <= 50; i++) {
            data.add(String.join("\t", "movie", "" + i, "2026-01-01", "drama", "Drama " + i, "HD", "7", "1K",
                    "poster.png", "poster.png", "https://stream.example/video/" + i, "", "A drama."));
        }
        Path file = Files.write(Files.createTempFile("movies", ".tsv"), data);
        prefs.setString("domain", Phone.site(file));
        View list = openList(null, "drama").getWindow().getDecorView();
        // 50 movies at 48 a page make two pages: page one holds 48, and page two holds 50 - 48 =
        // 2.
        Phone.until(() -> pages(list).equals("Pages (1/2)"));
        assertEquals(48, movies(list));
        RecyclerView pager = list.findViewById(R.id.rcPager);
        // One pager button per page; tapping the second loads page two.
        Phone.until(() -> pager.getChildCount() == 2);
        pager.getChildAt(1).performClick();
        Phone.until(() -> pages(list).equals("Pages (2/2)"));
        assertEquals(2, movies(list));
    }

    @Test
    public void aSearchThatFindsNothingShowsTheToast() throws Exception {
        // The search words go in the id extra. A search with no results must end with the same
        // toast as a failed connection.
        openList(Constant.getSearch, "no such movie");
        Phone.until(() -> "Fail to connect server !".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theFallbackListShowsChinaAndLeavesOnceThePlayerIsInstalled() throws Exception {
        // The controller is kept so that the test can pause and resume the same screen later.
        ActivityController<FilmDMCAActivity> dmca = Robolectric.buildActivity(FilmDMCAActivity.class).setup();
        View list = dmca.get().getWindow().getDecorView();
        Phone.until(() -> pages(list).equals("Pages (1/1)"));
        assertEquals(4, movies(list));

        prefs.setString("player", "com.example.player");
        Phone.install("com.example.player");
        // Installing the configured player and then pausing and resuming must send this screen to
        // MainActivity and finish it.
        dmca.pause().resume();
        assertEquals(MainActivity.class.getName(), Phone.started().getComponent().getClassName());
        assertTrue(dmca.get().isFinishing());
    }

    @Test
    public void aServerThatFailsStopsTheSpinner() throws Exception {
        // Port 0 gets a free port, and closing the socket at once leaves nothing listening, so
        // connections to it are refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        prefs.setString("domain", "http://localhost:" + closed.getLocalPort() + "/");
        View list = openList(null, "drama").getWindow().getDecorView();
        // The spinner must reach GONE even on failure, and the toast must say so.
        Phone.until(() -> list.findViewById(R.id.avLoad).getVisibility() == View.GONE);
        assertEquals("Fail to connect server !", ShadowToast.getTextOfLatestToast());
        View dmca = Robolectric.setupActivity(FilmDMCAActivity.class).getWindow().getDecorView();
        Phone.until(() -> dmca.findViewById(R.id.avLoad).getVisibility() == View.GONE);

        // The site answers, but with "?json=none&slug=" before the screen's query; the spinner
        // must stop for that answer too.
        prefs.setString("domain", Phone.site() + "?json=none&slug=");
        View incomplete = Robolectric.setupActivity(FilmDMCAActivity.class).getWindow().getDecorView();
        Phone.until(() -> incomplete.findViewById(R.id.avLoad).getVisibility() == View.GONE);
    }

    @Test
    public void anAdThatDoesNotFillHidesItsContent() {
        // Built with null attributes. After one idle of the main looper its content must be GONE,
        // as for an ad that does not fill.
        NativeExpressViews ad = new NativeExpressViews(RuntimeEnvironment.getApplication(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ad.findViewById(R.id.content).getVisibility());
    }
}
