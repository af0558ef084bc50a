/*
 * Drives the invite screen under Robolectric and checks each tile and slide click by the intent it
 * starts, a device with no store by the toast, and the slider's auto-advance by wall-clock timing.
 * Each test builds a fresh activity through start().
 */
package norviria.minimoviemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class Invite_friendsTest {
    /**
     * A listing URL is this prefix plus a package id, which may carry extra query parts such as
     * "&hl=en".
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    private Invite_friends start() {
        return Robolectric.buildActivity(Invite_friends.class).setup().get();
    }

    @Test
    public void tilesOpenTheirListingsOrToastWithoutAStore() {
        Invite_friends screen = start();
        // tiles and ids are paired by index, so reordering one array without the other breaks the
        // check.
        int[] tiles = {R.id.llWhatsApp, R.id.llFacebook, R.id.llInstagram, R.id.llhike, R.id.lltwitter,
                R.id.llMore, R.id.llVideo, R.id.llLove, R.id.llSelfie};
        String[] ids = {"com.theart.photopeshayarilikhe", "com.theart.photopenaamlikhe", "tpva.lovemoviemaker",
                "com.theart.hdmxplayer", "com.tpva.videoeditor", "com.tpva.dslrcamera&hl=en", "com.tpva.videocutter",
                "tpva.lovemoviemaker", "com.tpva.hdselfiecamera"};
        for (int i = 0; i < tiles.length; i++) {
            screen.findViewById(tiles[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent that its own click started.
            Intent view = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(STORE + ids[i], view.getDataString());
        }

        // From here startActivity throws when no activity resolves the intent, which is how a
        // device without a store is simulated; the screen must then show the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.findViewById(R.id.llSelfie).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sliderShowsTwoSlidesThatOpenTheirListingsAndMovesOnEveryTwoSeconds() throws Exception {
        Invite_friends screen = start();
        SliderLayout slider = (SliderLayout) screen.findViewById(R.id.slider);
        Map<String, String> links = new HashMap<>();
        // Two passes: each clicks the current slide, records its description and the URL it
        // started, then steps to the next slide without animation.
        for (int i = 0; i < 2; i++) {
            BaseSliderView slide = slider.getCurrentSlider();
            slide.getView().performClick();
            links.put(slide.getDescription(), shadowOf(screen).getNextStartedActivity().getDataString());
            slider.moveNextPosition(false);
        }
        assertEquals(STORE + "com.tpva.maxplayer&hl=en", links.get("Mx Player"));
        assertEquals(STORE + "com.tpva.dslrcamera&hl=en", links.get("DSLR Camera Photo Editor"));

        long[] moves = new long[2];
        for (int i = 0; i < moves.length; i++) {
            int position = slider.getCurrentPosition();
            // The main looper is idled inside the wait so the slider's scheduled moves actually
            // run.
            TestServer.await(() -> {
                shadowOf(Looper.getMainLooper()).idle();
                return slider.getCurrentPosition() != position;
            });
            moves[i] = System.currentTimeMillis();
        }
        // Passes only when the gap between the two moves is within 500 ms of 2000, e.g. a gap of
        // 2100 passes and one of 2600 fails.
        assertTrue(Math.abs(moves[1] - moves[0] - 2000) < 500);
    }

    @Test
    public void slideWithoutAKnownExtraDoesNothing() {
        Invite_friends screen = start();
        Bundle unknown = new Bundle();
        unknown.putString("extra", "Other");
        // One bundle carries an "extra" value that no slide uses and the other has none; neither
        // may start an activity.
        screen.onSliderClick(new TextSliderView(screen).bundle(unknown));
        screen.onSliderClick(new TextSliderView(screen).bundle(new Bundle()));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void backArrowClosesTheScreen() {
        Invite_friends screen = start();
        screen.findViewById(R.id.backward).performClick();
        assertTrue(screen.isFinishing());
    }
}
