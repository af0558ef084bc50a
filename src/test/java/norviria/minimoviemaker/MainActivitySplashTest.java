/*
 * Tests the home screen reached from the launcher: its banner ad, start button and store tiles,
 * the app list fetched from the server into AppData, and the back path. Every test begins with one
 * stale entry in each AppData list, so a list that ends exactly as asserted proves the screen
 * replaced or emptied what was there rather than appending to it.
 */
package norviria.minimoviemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import norviria.minimoviemaker.util.AppData;

@RunWith(RobolectricTestRunner.class)
public class MainActivitySplashTest {

    @Before
    public void staleLists() {
        AppData.appIconUrls.add("stale");
        AppData.appNameList.add("stale");
        AppData.appLinkList.add("stale");
    }

    private MainActivitySplash start() {
        return Robolectric.buildActivity(MainActivitySplash.class).setup().get();
    }

    @Test
    public void launcherOpensHomeScreenWithBannerStartAndTiles() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // The manifest must name MainActivitySplash as the MAIN/LAUNCHER activity, and Launcher
        // relies on the same lookup.
        assertEquals(MainActivitySplash.class.getName(), launcher.activityInfo.name);

        Activity home = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name)
                .asSubclass(Activity.class), main).setup().get();
        assertTrue(home.findViewById(R.id.adView) instanceof AdView);
        for (int id : new int[]{R.id.btn_start, R.id.lllove_pf, R.id.llVelentinepf, R.id.llBirthday}) {
            // Only the presence of click listeners is checked here; what the tiles open is checked
            // below.
            assertTrue(home.findViewById(id).hasOnClickListeners());
        }
    }

    @Test
    public void startButtonOpensTabScreen() {
        MainActivitySplash home = start();
        home.findViewById(R.id.btn_start).performClick();
        assertEquals(Main_Tab_Activity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tilesOpenTheirListingsOrToastWithoutAStore() {
        MainActivitySplash home = start();
        int[] tiles = {R.id.lllove_pf, R.id.llVelentinepf, R.id.llBirthday};
        String[] ids = {"com.theart.photopeshayarilikhe", "com.theart.photopenaamlikhe", "tpva.lovemoviemaker"};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            Intent view = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=" + ids[i], view.getDataString());
        }

        // startActivity now throws for any intent nothing handles, so the birthday tile's store
        // link fails and the screen must fall back to the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.llBirthday).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appListIsRefilledFromTheServerInItsOrder() throws Exception {
        String json = "{\"data\":[{\"app_name\":\"One\",\"app_link\":\"link1\",\"app_icon\":\"icon1\"},"
                + "{\"app_name\":\"Two\",\"app_link\":\"link2\",\"app_icon\":\"icon2\"}]}";
        // TestServer points ApiClient at itself; only the path the screen requests,
        // "photoeditorzone_splash/8/1", gets this JSON with status 200, and any other path gets
        // 404.
        try (TestServer server = new TestServer(200).answer("photoeditorzone_splash/8/1", json.getBytes())) {
            start();
            start(); // reopened while the first fetch runs: its answer replaces the lists, never adds to them
            // Waits until both screens' requests are answered and the lists hold exactly two
            // links; appending two answers onto the stale entry would give five.
            TestServer.await(() -> {
                shadowOf(Looper.getMainLooper()).idle();
                return server.requests.get() == 2 && AppData.appLinkList.size() == 2;
            });
            // A further pause and idle let any late handoff to the UI thread land, so an answer
            // arriving after the first cannot slip past the asserts.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("One", "Two"), AppData.appNameList);
        assertEquals(Arrays.asList("link1", "link2"), AppData.appLinkList);
        assertEquals(Arrays.asList("icon1", "icon2"), AppData.appIconUrls);
    }

    @Test
    public void appListStaysEmptyOnAFailingAnswer() throws Exception {
        String json = "{\"data\":[{\"app_name\":\"One\",\"app_link\":\"link1\",\"app_icon\":\"icon1\"}]}";
        // Status 500 sends the answer to onFailure even though the body is valid JSON, and the
        // stale entries must be gone too, so the lists end up empty whether or not the fetch
        // succeeds.
        try (TestServer server = new TestServer(500).answer("photoeditorzone_splash/8/1", json.getBytes())) {
            start();
            TestServer.await(() -> server.requests.get() == 1);
            Thread.sleep(300);
        }
        assertTrue(AppData.appNameList.isEmpty() && AppData.appLinkList.isEmpty() && AppData.appIconUrls.isEmpty());
    }

    @Test
    public void backOpensOtherAppsScreenAndFinishes() {
        MainActivitySplash home = start();
        home.onBackPressed();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Last_Activity.class.getName(), next.getComponent().getClassName());
        // Only FLAG_ACTIVITY_CLEAR_TOP is required; other flags may be set alongside it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(home.isFinishing());
    }
}
