/*
 * An exit screen that lists sixteen apps in a grid through LastAppAdapter and shows an
 * interstitial ad as soon as one loads. The three public static arrays and appIcons are parallel:
 * index i in each describes the same app, and the adapter reads them by position. An entry must
 * therefore be added or removed at the same index in all four. Card taps are handled inside the
 * adapter, while the grid's own item listener only shows a toast. Both back and the home menu item
 * finish the activity.
 */
package norviria.minimoviemaker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Last_Activity extends AppCompatActivity {

    /**
     * Public and static so that LastAppAdapter can read them by position without a reference to
     * this activity.
     */
    public static String[] appTitles = {"Photo Par Shayari Likhe","Photo Pe Naam Likhe","Love Movie Maker with Music",  "HD Video Player", "Video Editor with Music", "Video Cutter", "Wedding Movie Maker with Music",
            "Movie Maker with Music", "Photo Movie Maker with Music", "Mini Movie Maker with Music", "Birthday Movie Maker with Music", "DSLR Camera : Photo Editor", "Crazy Magic Mirror Effect : Echo Effect",  "GIF for Whatsapp",
            "PIP Camera : Photo Editors", "Cartoon Photo Editor"};
    public static String[] appNames = {"Photo Par Shayari Likhe","Photo Pe Naam Likhe","Love Movie Maker", "HD MX Player", "Video Editor", "Video Cutter", "Wedding Movie Maker",
            "Movie Maker", "Photo Movie Maker", "Mini Movie Maker", "Birthday Movie Maker", "DSLR Camera", "Crazy Magic Mirror Effect", "GIF for Whatsapp",
            "PIP Camera", "Cartoon Photo Editor"};
    public static String[] appPackages = {"com.theart.photopeshayarilikhe","com.theart.photopenaamlikhe","tpva.lovemoviemaker", "com.theart.hdmxplayer", "com.tpva.videoeditor", "com.tpva.videocutter", "tpva.weddingmoviemaker",
            "tpva.moviemaker", "tpva.photomoviemaker", "tpva.minimoviemaker", "tpva.birthdaymoviemaker", "com.tpva.dslrcamera", "com.tpva.crazymagicmirror", "com.tpva.whatsappgif",
            "com.tpva.pipcamera", "com.tpva.cartoonphotoeditor"};

    /**
     * Passed to the adapter, whose getCount is the length of this array, 16.
     */
    int[] appIcons = {R.drawable.l_1, R.drawable.l_2, R.drawable.l_3, R.drawable.l_4, R.drawable.l_5, R.drawable.l_6, R.drawable.l_7, R.drawable.l_8, R.drawable.l_9, R.drawable.l_10, R.drawable.l_11, R.drawable.l_12, R.drawable.l_13, R.drawable.l_14, R.drawable.l_15, R.drawable.l_16};

    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.last_activity);

        // The interstitial is requested at once and shown as soon as it loads.
        loadInterstitialAd();

        GridView gvMore = (GridView) findViewById(R.id.grid_mask);
        // this is passed as the Context because the adapter casts it to Activity to inflate its
        // cards.
        gvMore.setAdapter(new LastAppAdapter(this, appIcons));

        gvMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // The adapter sets its own click listener on each card and handles card taps
                // there; this handler only shows a short toast.
                Toast.makeText(getApplicationContext(), "click", Toast.LENGTH_SHORT).show();
            }
        });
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

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home is the id of the action bar's home or up button.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

}
