/*
 * Tests the theme screen: with its AppData lists empty it fetches "theme_splash/155/1" and fills
 * them, with lists already held it shows them without fetching, and offline it shows only a toast.
 * The lists are cleared before each test because they are static and would otherwise carry over.
 */
package norviria.minimoviemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import norviria.minimoviemaker.util.AppData;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    @Before
    public void noThemesHeld() {
        AppData.themeLinks.clear();
        AppData.themeImageUrls.clear();
        AppData.themeNames.clear();
    }

    private void holdOneTheme() {
        AppData.themeLinks.add("https://example.com/held");
        // The held entry's image URL is never served here; these tests check only names, counts
        // and links.
        AppData.themeImageUrls.add("http://127.0.0.1:1/held.png");
        AppData.themeNames.add("Held");
    }

    /**
     * The main looper is paused under Robolectric, so work posted to it runs only when the test
     * moves its clock on this way.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Theme start() {
        return Robolectric.buildActivity(Theme.class).setup().get();
    }

    @Test
    public void fetchesThemesIntoAppDataAndShowsTheirNamesAndImages() throws Exception {
        // A real PNG from the app's drawables, so the image served below decodes into a drawable.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/l_1.png"));
        try (TestServer server = new TestServer(200)) {
            String json = "{\"data\":[{\"theme_name\":\"Rose\",\"theme_link\":\"link1\",\"image\":\"" + server.url("rose.png")
                    + "\"},{\"theme_name\":\"Sky\",\"theme_link\":\"link2\",\"image\":\"" + server.url("sky.png") + "\"}]}";
            server.answer("theme_splash/155/1", json.getBytes()).answer("rose.png", png).answer("sky.png", png);
            GridView grid = (GridView) start().findViewById(R.id.grid_More_Apps);
            // The adapter is set only once the fetched answer reaches the UI thread, so each pass
            // moves the looper on by 50 ms before checking.
            TestServer.await(() -> {
                idleFor(50);
                return grid.getAdapter() != null;
            });
            assertEquals(Arrays.asList("Rose", "Sky"), AppData.themeNames);
            assertEquals(Arrays.asList("link1", "link2"), AppData.themeLinks);
            assertEquals(Arrays.asList(server.url("rose.png"), server.url("sky.png")), AppData.themeImageUrls);
            assertEquals(2, grid.getAdapter().getCount());

            View cell = grid.getAdapter().getView(1, null, grid);
            assertEquals("Sky", ((TextView) cell.findViewById(R.id.txt_theme)).getText().toString());
            ImageView image = (ImageView) cell.findViewById(R.id.img_theme);
            // Picasso loads on its own threads and posts the result to the main looper, so the
            // clock keeps moving until the image appears.
            TestServer.await(() -> {
                idleFor(250);
                return image.getDrawable() != null;
            });
            assertNotNull(image.getDrawable());
        }
    }

    @Test
    public void anEntryMissingAFieldCachesNothingSoReopeningFetchesAgain() throws Exception {
        // The second entry has no "image", and the whole answer is then rejected, not just that
        // entry.
        String json = "{\"data\":[{\"theme_name\":\"Rose\",\"theme_link\":\"link1\",\"image\":\"rose.png\"},"
                + "{\"theme_name\":\"Sky\",\"theme_link\":\"link2\"}]}";
        try (TestServer server = new TestServer(200).answer("theme_splash/155/1", json.getBytes())) {
            start();
            TestServer.await(() -> server.requests.get() == 1);
            Thread.sleep(300);
            // Runs anything already posted, so a late write to AppData would show before the
            // check.
            idleFor(0);
            assertTrue(AppData.themeNames.isEmpty() && AppData.themeLinks.isEmpty() && AppData.themeImageUrls.isEmpty());
            start();
            // Nothing is held, so the second screen must ask the server again, making two
            // requests.
            TestServer.await(() -> server.requests.get() == 2);
            assertEquals(2, server.requests.get());
        }
    }

    @Test
    public void heldThemesAreShownWithoutFetchingAndATapOpensTheLink() {
        holdOneTheme();
        Theme theme = start();
        idleFor(0);
        GridView grid = (GridView) theme.findViewById(R.id.grid_More_Apps);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(Arrays.asList("Held"), AppData.themeNames);

        // Clicks position 0 with no view; the started intent carries the held link as its data.
        grid.performItemClick(null, 0, 0);
        Intent view = shadowOf(theme).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/held", view.getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        grid.performItemClick(null, 0, 0);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineShowsToastAndNeitherShowsNorFetches() {
        holdOneTheme();
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes the screen treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Theme theme = start();
        idleFor(0);
        assertEquals("No Internet Connection.", ShadowToast.getTextOfLatestToast());
        assertNull(((GridView) theme.findViewById(R.id.grid_More_Apps)).getAdapter());
        // Being offline leaves the held lists as they were.
        assertEquals(Arrays.asList("Held"), AppData.themeNames);
    }

    @Test
    public void backIconClosesTheScreen() {
        Theme theme = start();
        theme.findViewById(R.id.back).performClick();
        assertTrue(theme.isFinishing());
    }
}
