/*
 * Checks the tab screen: two pages selected through the tab layout, the one-time jump to My
 * Creation driven by VideoMakerActivity.showMyCreation, the store and share intents of the options
 * menu, and the way back to the home screen.
 */
package norviria.minimoviemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Main_Tab_ActivityTest {

    private Main_Tab_Activity start() {
        return Robolectric.buildActivity(Main_Tab_Activity.class).setup().get();
    }

    @Test
    public void tabsShowTheirPagesAndAFreshVideoOpensMyCreationOnce() {
        Main_Tab_Activity tabs = start();
        TabLayout tabLayout = (TabLayout) tabs.findViewById(R.id.tab_main);
        ViewPager pager = (ViewPager) tabs.findViewById(R.id.vp_main);
        assertEquals(2, tabLayout.getTabCount());
        assertEquals("Make Movie", tabLayout.getTabAt(0).getText());
        assertEquals("My Creation", tabLayout.getTabAt(1).getText());
        // A fresh screen opens on Make Movie at page 0, and selecting a tab moves the pager to the
        // same index.
        assertEquals(0, pager.getCurrentItem());
        tabLayout.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        tabLayout.getTabAt(0).select();
        assertEquals(0, pager.getCurrentItem());

        // The flag is set before a second screen is built; that start must open page 1 and reset
        // the flag, so the jump happens only once per setting.
        VideoMakerActivity.showMyCreation = true;
        tabLayout = (TabLayout) start().findViewById(R.id.tab_main);
        assertEquals(1, tabLayout.getSelectedTabPosition());
        assertFalse(VideoMakerActivity.showMyCreation);
    }

    @Test
    public void menuRatesMoreAndShares() {
        Main_Tab_Activity tabs = start();
        // A PopupMenu serves only as an easy source of an empty Menu for the screen to fill.
        Menu menu = new PopupMenu(tabs, null).getMenu();
        tabs.onCreateOptionsMenu(menu);
        assertEquals(3, menu.size());

        tabs.onOptionsItemSelected(menu.findItem(R.id.rate));
        // Rate uses the market: scheme, while More and Share use https store URLs.
        assertEquals("market://details?id=norviria.minimoviemaker", shadowOf(tabs).getNextStartedActivity().getDataString());
        tabs.onOptionsItemSelected(menu.findItem(R.id.more));
        Intent more = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Developer", more.getDataString());
        tabs.onOptionsItemSelected(menu.findItem(R.id.share));
        Intent share = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=norviria.minimoviemaker",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // With unresolvable intents now throwing, the rate item falls back to the same toast as
        // the other screens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tabs.onOptionsItemSelected(menu.findItem(R.id.rate));
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backStartsHomeScreenInANewTask() {
        Main_Tab_Activity tabs = start();
        tabs.onBackPressed();
        Intent home = shadowOf(tabs).getNextStartedActivity();
        assertEquals(MainActivitySplash.class.getName(), home.getComponent().getClassName());
        // The flags must equal exactly NEW_TASK plus CLEAR_TASK, so the home screen starts as the
        // only activity of its task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }
}
