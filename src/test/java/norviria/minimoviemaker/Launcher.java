/*
 * Finds the launcher activity by resolving a MAIN/LAUNCHER intent for the app's own package,
 * builds it with that intent, then pumps the main looper until the home screen's app list arrives
 * or ten seconds pass. Whatever arrived is printed as a view tree, one indented line per view,
 * followed by the three AppData lists.
 */
package norviria.minimoviemaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import norviria.minimoviemaker.util.AppData;

/**
 * The app's start under Robolectric, its host here; start.sh runs it, the tests don't. It opens the
 * manifest's MAIN/LAUNCHER activity, which fetches its app list itself, then prints what the home
 * screen and AppData hold.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0).activityInfo;
        Activity home = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), main).setup().get();
        // Up to 100 waits of 100 ms each; the loop ends early once appNameList is non-empty, and a
        // list still empty after ten seconds is printed rather than reported as a failure.
        for (int i = 0; i < 100 && AppData.appNameList.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle(); // the fetch hands its lists to the UI thread
        }
        System.out.println("Started " + launcher.name + ":");
        print(home.getWindow().getDecorView(), "  ");
        System.out.println("AppData.appNameList " + AppData.appNameList);
        System.out.println("AppData.appLinkList " + AppData.appLinkList);
        System.out.println("AppData.appIconUrls " + AppData.appIconUrls);
    }

    private static void print(View view, String indent) {
        // Views without an id, whose getId is -1, skip the resource-name lookup, which throws for
        // an id that has no resource.
        String id = view.getId() > 0 ? " " + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
