/*
 * A full-screen activity that promotes other apps: nine tappable rows and an auto-advancing image
 * slider each open a store page, and the back icon closes the screen. onCreate sets the window
 * features before setContentView. It then requests an interstitial ad that shows itself once
 * loaded, loads a banner ad, wires the click handlers and builds the slider. onClick and
 * onSliderClick both put the chosen link in linkUri and pass it to openPlayStore, which shows a
 * toast when nothing can open it. Slide taps are routed by the "extra" string kept in each slide's
 * bundle.
 */
package norviria.minimoviemaker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;

/**
 * One instance listens for row clicks, slider page changes and slide taps, so every callback here
 * runs on this activity.
 */
public class Invite_friends extends Activity implements View.OnClickListener, ViewPagerEx.OnPageChangeListener, BaseSliderView.OnSliderClickListener {
    /**
     * Set by loadInterstitialAd during onCreate; showInterstitialAd reads it from inside the ad
     * listener.
     */
    private InterstitialAd interstitialAd;
    LinearLayout whatsAppLayout;
    LinearLayout instagramLayout;
    LinearLayout facebookLayout;
    LinearLayout moreLayout;
    LinearLayout hikeLayout;
    LinearLayout twitterLayout;
    LinearLayout videoLayout;
    LinearLayout loveLayout;
    LinearLayout selfieLayout;
    private ImageView backButton;
    /**
     * Holds the store link picked by the most recent row or slide tap; each tap overwrites it
     * before passing it to openPlayStore.
     */
    Uri linkUri;
    private SliderLayout sliderLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, because Android throws if a window
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_invite_friends);

        // The interstitial request starts before the rest of the screen is set up, and the ad
        // shows over it whenever loading finishes.
        loadInterstitialAd();

        setupAdView();
        // setupButtons and setupSlider look up views in the layout set above, so they must follow
        // setContentView.
        setupButtons();
        setupSlider();
    }

    public void loadInterstitialAd() {
        // Create the interstitial.
        interstitialAd = new InterstitialAd(this);
        // Insert the Ad Unit ID
        interstitialAd.setAdUnitId(getString(R.string.interestial_ad_google));
        AdRequest ad_request = new AdRequest.Builder().build();
        // loadAd returns before the ad arrives, so a listener attached just after it still
        // receives onAdLoaded.
        interstitialAd.loadAd(ad_request);

        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // The ad is shown the moment it loads, so it can appear at any point while this
                // screen is open.
                showInterstitialAd();
            }
        });
    }

    private void showInterstitialAd() {
        // Only a loaded ad is shown; otherwise the call does nothing.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    private void setupSlider() {
        sliderLayout = (SliderLayout) findViewById(R.id.slider);

        // Each key is both the slide caption and the "extra" value that onSliderClick compares
        // against. Renaming a key here means changing the matching literal there too.
        HashMap<String, Integer> file_maps = new HashMap<String, Integer>();
        // HashMap does not keep insertion order, so the two slides may appear in either order,
        // whatever the order of the put calls here.
        file_maps.put("Mx Player", R.drawable.video_player);
        file_maps.put("DSLR Camera Photo Editor", R.drawable.dslr_camera);

        // One TextSliderView is made per key, so these two entries give a slider of two slides.
        for (String name : file_maps.keySet()) {
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .description(name)
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit).setOnSliderClickListener(this);

            textSliderView.bundle(new Bundle());
            // Each slide carries its key under "extra". onSliderClick reads it back to pick the
            // store link.
            textSliderView.getBundle().putString("extra", name);

            sliderLayout.addSlider(textSliderView);
        }
        // The transformer, the bottom-centre indicator and the description animation only change
        // how slides look and move.
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Background2Foreground);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        // The slider moves to the next slide every 2000 ms, that is, every two seconds.
        sliderLayout.setDuration(2000);
        sliderLayout.addOnPageChangeListener(this);
    }

    public void setupAdView() {
        //initializing AdMob
        AdView mAdView = (AdView) findViewById(R.id.adView);

        //Loading Ad
        AdRequest adRq = new AdRequest.Builder().build();
        // This banner uses a plain request with no test devices, unlike the banner on
        // MainActivitySplash.
        mAdView.loadAd(adRq);
    }

    private void setupButtons() {
        // Nine store rows plus the back icon each get this activity as click listener, and onClick
        // tells them apart by id.
        facebookLayout = (LinearLayout) findViewById(R.id.llFacebook);
        whatsAppLayout = (LinearLayout) findViewById(R.id.llWhatsApp);
        instagramLayout = (LinearLayout) findViewById(R.id.llInstagram);
        hikeLayout = (LinearLayout) findViewById(R.id.llhike);
        moreLayout = (LinearLayout) findViewById(R.id.llMore);
        twitterLayout = (LinearLayout) findViewById(R.id.lltwitter);
        videoLayout = (LinearLayout) findViewById(R.id.llVideo);
        loveLayout = (LinearLayout) findViewById(R.id.llLove);
        selfieLayout = (LinearLayout) findViewById(R.id.llSelfie);

        facebookLayout.setOnClickListener(this);
        whatsAppLayout.setOnClickListener(this);
        instagramLayout.setOnClickListener(this);
        twitterLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        hikeLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        loveLayout.setOnClickListener(this);
        selfieLayout.setOnClickListener(this);

        backButton = (ImageView) findViewById(R.id.backward);
        backButton.setOnClickListener(this);
    }

    /**
     * Each of the nine row ids maps to one fixed store link, the back icon finishes the activity,
     * and any other id is ignored. llInstagram and llLove open the same link, and llMore opens the
     * same page as the slider's DSLR slide.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llWhatsApp:
                linkUri = Uri.parse("https://play.google.com/store/apps/details?id=com.theart.photopeshayarilikhe");
                openPlayStore(linkUri);
                break;
            case R.id.llFacebook:
                linkUri = Uri.parse("https://play.google.com/store/apps/details?id=com.theart.photopenaamlikhe");
                openPlayStore(linkUri);
                break;
            case R.id.llInstagram:
                linkUri = Uri.parse("https://play.google.com/store/apps/details?id=tpva.lovemoviemaker");
                openPlayStore(linkUri);
                break;
            case R.id.llhike:
                linkUri = Uri.parse("https://play.google.com/store/apps/details?id=com.theart.hdmxplayer");
                openPlayStore(linkUri);
                break;
            case R.id.lltwitter:
                linkUri = Uri.parse("https://play.google.com/store/apps/details?id=com.tpva.videoeditor");
                openPlayStore(linkUri);
                break;
            case R.id.llMore:
                linkUri = Uri.parse("https://play.google.com/store/apps/details?id=com.tpva.dslrcamera&hl=en");
                openPlayStore(linkUri);
                break;
            case R.id.llVideo:
                linkUri = Uri.parse("https://play.google.com/store/apps/details?id=com.tpva.videocutter");
                openPlayStore(linkUri);
                break;
            case R.id.llLove:
                linkUri = Uri.parse("https://play.google.com/store/apps/details?id=tpva.lovemoviemaker");
                openPlayStore(linkUri);
                break;
            case R.id.llSelfie:
                linkUri = Uri.parse("https://play.google.com/store/apps/details?id=com.tpva.hdselfiecamera");
                openPlayStore(linkUri);
                break;
            case R.id.backward:
                // Closes this screen and returns to the screen that started it.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Concatenating with "" turns a missing "extra" into the text "null", which matches
        // neither branch below, so such a tap does nothing.
        String extra = "" + slider.getBundle().get("extra");

        // These literals must equal the keys put in setupSlider exactly, because equals is case
        // sensitive.
        if (extra.equals("Mx Player")) {
            linkUri = Uri.parse("https://play.google.com/store/apps/details?id=com.tpva.maxplayer&hl=en");
            openPlayStore(linkUri);
        } else if (extra.equals("DSLR Camera Photo Editor")) {
            linkUri = Uri.parse("https://play.google.com/store/apps/details?id=com.tpva.dslrcamera&hl=en");
            openPlayStore(linkUri);
        }
    }

    private void openPlayStore(Uri link) {
        // A view intent for an https link can be handled by a store app or by a browser.
        // startActivity throws ActivityNotFoundException only when nothing on the device can open
        // the link, and then the toast is shown instead of a crash.
        Intent i = new Intent(Intent.ACTION_VIEW, link);
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
