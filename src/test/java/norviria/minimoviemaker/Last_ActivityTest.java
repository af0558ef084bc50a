/*
 * Checks the other-apps grid: sixteen cards whose icon, name, title and install label come from
 * Last_Activity's arrays, where a click launches an app that the package manager reports installed
 * and otherwise opens its store page. Only the package at index 5 is installed, so one pass
 * exercises both branches.
 */
package norviria.minimoviemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Last_ActivityTest {

    private Last_Activity start() {
        return Robolectric.buildActivity(Last_Activity.class).setup().get();
    }

    @Test
    public void gridShowsSixteenCardsThatLaunchInstalledAppsOrOpenTheStore() {
        Last_Activity screen = start();
        String installed = Last_Activity.appPackages[5];
        PackageManager packageManager = screen.getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = installed;
        // Installing the package is not enough to launch it; the shadow also needs an activity
        // with a MAIN/LAUNCHER filter, so that a launch intent for the package resolves to main.
        shadowOf(packageManager).installPackage(info);
        ComponentName main = new ComponentName(installed, installed + ".Main");
        shadowOf(packageManager).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(packageManager).addIntentFilterForActivity(main, launcher);

        GridView grid = (GridView) screen.findViewById(R.id.grid_mask);
        assertEquals(16, grid.getAdapter().getCount());
        for (int i = 0; i < 16; i++) {
            View card = grid.getAdapter().getView(i, null, grid);
            // getCreatedFromResId reports which drawable resource the image was made from, so each
            // icon is compared by resource id.
            assertEquals(screen.appIcons[i], shadowOf(((ImageView) card.findViewById(R.id.img_grid)).getDrawable()).getCreatedFromResId());
            assertEquals(Last_Activity.appNames[i], ((TextView) card.findViewById(R.id.txt_name)).getText().toString());
            assertEquals(Last_Activity.appTitles[i], ((TextView) card.findViewById(R.id.txt_desc)).getText().toString());
            // Only card 5, the installed one, reads "Installed"; every other card reads "Install".
            assertEquals(i == 5 ? "Installed" : "Install", ((TextView) card.findViewById(R.id.txt_install)).getText().toString());

            card.findViewById(R.id.card_view).performClick();
            Intent started = shadowOf(screen).getNextStartedActivity();
            if (i == 5) {
                assertEquals(main, started.getComponent());
            } else {
                assertEquals(Intent.ACTION_VIEW, started.getAction());
                assertEquals("http://play.google.com/store/apps/details?id=" + Last_Activity.appPackages[i], started.getDataString());
                // The flags are compared exactly, so any extra flag on the store intent fails this
                // check.
                assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
            }
        }
    }

    @Test
    public void gridItemClickShowsToast() {
        GridView grid = (GridView) start().findViewById(R.id.grid_mask);
        // The item click passes a null view, so the grid's listener must not rely on the clicked
        // view.
        grid.performItemClick(null, 0, 0);
        assertEquals("click", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeItemAndBackCloseTheScreen() {
        Last_Activity screen = start();
        assertTrue((screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());

        // A new activity is built because the first one is already finishing.
        screen = start();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
