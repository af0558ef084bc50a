/*
 * A two-tab screen that holds MakeMovieFragment and MyCreationFragment in a ViewPager. Tabs and
 * pages are kept in step by setupWithViewPager and by this activity acting as the tab-selected
 * listener. The screen opens on the second tab when VideoMakerActivity.showMyCreation is set, and
 * then clears that flag. An interstitial ad shows as soon as it loads. The options menu offers
 * rating this app, opening a developer store page and sharing a store link as plain text. Back
 * restarts MainActivitySplash in a new, cleared task.
 */
package norviria.minimoviemaker;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Main_Tab_Activity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupTabs needs the views of this layout, so it must follow setContentView.
        setContentView(R.layout.main_tab_activity);

        setupTabs();

        // The interstitial is requested after the tabs are built and shows over them as soon as it
        // loads.
        loadInterstitialAd();
    }

    public void loadInterstitialAd() {
        // Create the interstitial.
        interstitialAd = new InterstitialAd(this);
        // Insert the Ad Unit ID
        interstitialAd.setAdUnitId(getString(R.string.interestial_ad_google));
        AdRequest ad_request = new AdRequest.Builder().build();
        interstitialAd.loadAd(ad_request);
        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                showInterstitialAd();
            }
        });
    }

    private void showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch, default included, ends in return true, so no item reaches
        // super.onOptionsItemSelected.
        switch (item.getItemId()) {
            case R.id.rate:
                rateApp();
                break;
            case R.id.more:
                Intent i = new Intent(Intent.ACTION_VIEW);
                // Opens the developer's listing in whatever app handles this link.
                i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"));
                startActivity(i);
                break;
            case R.id.share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares this app's store link as plain text; the system picks the receiving app
                // from those that accept ACTION_SEND with text/plain.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=norviria.minimoviemaker");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
            default:
                break;
        }
        return true;
    }


    public void rateApp() {
        // Only a store app handles the market: scheme, so with none installed startActivity throws
        // and the toast is shown.
        Uri link = Uri.parse("market://details?id=" + getPackageName());
        Intent i = new Intent(Intent.ACTION_VIEW, link);
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The rate, more and share items of this menu are handled in onOptionsItemSelected;
        // returning true shows the menu.
        getMenuInflater().inflate(R.menu.more_tab_menu, menu);
        return true;
    }

    private void setupTabs() {
        tabLayout = (TabLayout) findViewById(R.id.tab_main);
        viewPager = (ViewPager) findViewById(R.id.vp_main);
        setupViewPager(viewPager);
        // setupWithViewPager builds the tabs from the adapter's pages, so setupViewPager must set
        // the adapter first.
        tabLayout.setupWithViewPager(viewPager);
        // onTabSelected then moves the pager to the position of the tapped tab.
        tabLayout.addOnTabSelectedListener(this);

    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of the addFragment calls fixes the indices: Make Movie is page 0 and My
        // Creation is page 1.
        adapter.addFragment(new MakeMovieFragment(), "Make Movie");
        adapter.addFragment(new MyCreationFragment(), "My Creation");
        viewPager.setAdapter(adapter);

        // a freshly made video opens on the "My Creation" tab
        if (VideoMakerActivity.showMyCreation) {
            // Index 1 is "My Creation" only because of the addFragment order above. The flag is
            // reset so that later visits open on page 0.
            viewPager.setCurrentItem(1);
            VideoMakerActivity.showMyCreation=false;

        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity. The intent then restarts
        // MainActivitySplash with CLEAR_TASK, which works only together with NEW_TASK and empties
        // the task so that the splash is its only screen.
        super.onBackPressed();
        finish();
        Intent mainActivity = new Intent(Main_Tab_Activity.this, MainActivitySplash.class);
        mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainActivity);
    }

}
