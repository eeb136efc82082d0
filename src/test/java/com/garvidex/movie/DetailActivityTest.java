/*
 * Drives DetailActivity through its buttons under Robolectric and checks the intents it starts,
 * its dialogs and the rows it writes. open builds the screen with a movie's extras and optional
 * stream servers. answer clicks a button of the newest AlertDialog and idles the main looper. read
 * opens its own DatabaseHelper, so the checks see what the screen wrote. Each test first points
 * the "domain" setting at Phone.site().
 */
package com.garvidex.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvidex.movie.activities.DetailActivity;
import com.garvidex.movie.activities.WatchActivity;
import com.garvidex.movie.model.MoviesModel;
import com.garvidex.movie.ultis.DatabaseHelper;
import com.garvidex.movie.ultis.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    private static final String LINK = "https://stream.example/video/paper-dragon";
    private final Context app = RuntimeEnvironment.getApplication();
    private final Prefs prefs = new Prefs(app);

    @Before
    public void setUp() throws Exception {
        prefs.setString("domain", Phone.site());
    }

    /**
     * Each server string becomes one entry of the "server" list extra, which may be empty.
     */
    private DetailActivity open(String... servers) {
        Intent intent = new Intent(app, DetailActivity.class).putExtra("id", "4").putExtra("title", "Paper Dragon")
                .putExtra("link", LINK).putExtra("rate", "8.1").putExtra("quality", "HD")
                .putStringArrayListExtra("server", new ArrayList<>(Arrays.asList(servers)));
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    private static void press(DetailActivity detail, int id) {
        detail.findViewById(id).performClick();
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idles so that work posted by the button's listener runs before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ArrayList<MoviesModel> read(boolean favourites) throws Exception {
        DatabaseHelper database = new DatabaseHelper(app);
        database.openDataBase();
        // All favourites, or the 30 newest history rows; null when the table is empty.
        ArrayList<MoviesModel> movies = favourites ? database.GetFavorite() : database.GetHistory(30);
        database.close();
        return movies;
    }

    @Test
    public void theHeartAddsTheMovieAndOnTheReopenedScreenTakesItOut() throws Exception {
        // The first press on a fresh screen adds the movie; get(0) is the newest row.
        press(open(), R.id.btnFavorite);
        assertEquals("Paper Dragon", read(true).get(0).getTitle());
        DetailActivity reopened = open();
        ImageView heart = reopened.findViewById(R.id.imgAdd);
        // The second press comes only once the reopened screen's heart image has a drawable. That
        // press must remove the row, so read then gives null.
        Phone.until(() -> heart.getDrawable() != null);
        press(reopened, R.id.btnFavorite);
        assertNull(read(true));
    }

    @Test
    public void playListsTheServersAndAPickPlaysItAndAddsHistory() throws Exception {
        // With two servers, Play lists them instead of starting a stream.
        DetailActivity detail = open("https://p2p.videohost.example/e/one/", "https://stream.example/video/two");
        press(detail, R.id.btnPlay);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_stream).getVisibility());
        RecyclerView streams = detail.findViewById(R.id.rcStream);
        Phone.until(() -> streams.getChildCount() == 2);
        // Rows are numbered from 1, so index 1 shows "Server Stream 2".
        assertEquals("Server Stream 2", ((TextView) streams.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
        // Tapping that row must start WatchActivity with the second server's link and make it the
        // newest history row.
        streams.getChildAt(1).performClick();
        Intent watch = Phone.started();
        assertEquals(WatchActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals("https://stream.example/video/two", watch.getStringExtra("link"));
        assertEquals("https://stream.example/video/two", read(false).get(0).getLink());
    }

    @Test
    public void fromTheEighthPlayOnARatingIsAskedAndRatingLetsPlayGoOn() {
        DetailActivity detail = open();
        // Presses one to seven each start a stream with LINK.
        for (int i = 0; i < 7; i++) {
            press(detail, R.id.btnPlay);
            assertEquals(LINK, Phone.started().getStringExtra("link"));
        }
        // The eighth press starts nothing and shows the rating dialog. Rate opens its address with
        // ACTION_VIEW, and the ninth press plays again.
        press(detail, R.id.btnPlay);
        assertNull(Phone.started());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW, Phone.started().getAction());
        press(detail, R.id.btnPlay);
        assertEquals(WatchActivity.class.getName(), Phone.started().getComponent().getClassName());
    }

    @Test
    public void aConfiguredPlayerIsOfferedForInstallThenGetsTheLink() {
        // With a "player" package set but not installed, Play offers the install dialog, whose
        // button opens that package's store page.
        prefs.setString("player", "com.example.player");
        press(open(), R.id.btnPlay);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.player", Phone.started().getDataString());

        Phone.install("com.example.player");
        // Once the package is installed, a fresh screen sends the link straight to its
        // PlayerWatchActivity.
        press(open(), R.id.btnPlay);
        Intent player = Phone.started();
        assertEquals("com.example.player.PlayerWatchActivity", player.getComponent().getClassName());
        assertEquals(LINK, player.getStringExtra("link"));
    }

    @Test
    public void downloadOpensTheLinkWithVideoMadeDownload() {
        press(open(), R.id.btnDownload);
        assertEquals("https://stream.example/download/paper-dragon", Phone.started().getDataString());
    }

    @Test
    public void aMissingTitleClosesTheScreenWithItsToast() {
        // Only an id and no title: the screen must finish at once and show "Something error !".
        Intent intent = new Intent(app, DetailActivity.class).putExtra("id", "4");
        assertTrue(Robolectric.buildActivity(DetailActivity.class, intent).setup().get().isFinishing());
        assertEquals("Something error !", ShadowToast.getTextOfLatestToast());
    }
}
