/*
 * A full-screen home screen with a banner ad, a start button that opens Main_Tab_Activity, and
 * three rows that each open a store page. On every onCreate it clears AppData's three app lists
 * and starts a background request. The JSON "data" entries of the reply are parsed into new lists,
 * which are swapped into AppData on the UI thread; nothing on this screen reads them. Pressing
 * back opens Last_Activity and finishes this screen instead of leaving directly.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import norviria.minimoviemaker.util.ApiClient;
import norviria.minimoviemaker.util.AppData;

public class MainActivitySplash extends Activity implements View.OnClickListener {

    private ImageView startButton;
    LinearLayout bannerLayout;
    LinearLayout loveLayout;
    LinearLayout valentineLayout;
    LinearLayout birthdayLayout;
    /**
     * Holds the store link of the last tapped row before it is passed to openPlayStore.
     */
    Uri storeUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_home);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        // Ad requests from the emulator and from the one listed device id are served as test ads.
        AdRequest adRq = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("CC5F2C72DF2B356BBF0DA198").build();
        mAdView.loadAd(adRq);

        // bindViews looks up views in the layout set above, so it must follow setContentView.
        bindViews();
        refreshAppList();
    }

    private void refreshAppList() {
        // Clearing first makes the size check below always true, so every onCreate starts a new
        // fetch.
        AppData.appIconUrls.clear();
        AppData.appNameList.clear();
        AppData.appLinkList.clear();

        if (AppData.appIconUrls.size() <= 0) {
            fetchAppList();
        }
    }

    private void bindViews() {
        bannerLayout=(LinearLayout)findViewById(R.id.banner_layout);
        startButton = (ImageView) findViewById(R.id.btn_start);
        valentineLayout=(LinearLayout)findViewById(R.id.llVelentinepf);
        loveLayout=(LinearLayout)findViewById(R.id.lllove_pf);
        birthdayLayout=(LinearLayout)findViewById(R.id.llBirthday);

        valentineLayout.setOnClickListener(this);
        loveLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);

        startButton.setOnClickListener(this);
    }

    private void fetchAppList() {
        AppData.appIconUrls.clear();
        AppData.appNameList.clear();
        AppData.appLinkList.clear();

        // The request runs on a new thread so that onCreate returns without waiting for it.
        new Thread(new Runnable() {
            public void run() {
                // The path names the endpoint, and the callback below parses its JSON reply.
                ApiClient.request("", "photoeditorzone_splash/8/1", false, new ApiClient.ResponseCallback() {
                    public void onSuccess(int statusCode, String response) {
                        System.out.println("Response-" + response);
                        System.out.println("Code-" + statusCode);

                        JSONArray jArray;
                        // Built fresh for each response and filled in step, so index i of all
                        // three lists describes the same entry. For example, a "data" array of two
                        // objects leaves each list with two elements.
                        final ArrayList<String> iconUrls = new ArrayList<String>();
                        final ArrayList<String> names = new ArrayList<String>();
                        final ArrayList<String> links = new ArrayList<String>();
                        try {
                            JSONObject json = new JSONObject(response);
                            // A missing "data" key, or a missing field in any entry, throws
                            // JSONException. Entries parsed before that point stay in the lists,
                            // and those partial lists are still published below.
                            jArray = json.getJSONArray("data");

                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject jsonObject = jArray.getJSONObject(i);
                                String appName = jsonObject.getString("app_name");
                                String appLink = jsonObject.getString("app_link");
                                String appIcon = jsonObject.getString("app_icon");
                                System.out.println("photo_url -" + appName);
                                System.out.println("photo_url -" + appLink);
                                System.out.println("photo_url -" + appIcon);

                                iconUrls.add(appIcon);
                                names.add(appName);
                                links.add(appLink);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Held on the UI thread, which alone touches AppData, so a fetch that ends
                        // after the screen is opened again replaces the lists and never adds to them.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                AppData.appIconUrls = iconUrls;
                                AppData.appNameList = names;
                                AppData.appLinkList = links;
                            }
                        });
                    }

                    public void onFailure(int statusCode, String response) {

                    }

                });

            }
        }).start();
    }

    /**
     * Passes the link to a view intent; if nothing on the device can open it, a toast is shown
     * instead of a crash.
     */
    private void openPlayStore(Uri  link) {
        Intent i = new Intent(Intent.ACTION_VIEW, link);
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The start button opens the tab screen, each of the three rows opens one fixed store page,
     * and any other id is ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                Intent in = new Intent(MainActivitySplash.this, Main_Tab_Activity.class);
                startActivity(in);
                break;
            case R.id.lllove_pf:
                storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.theart.photopeshayarilikhe");
                openPlayStore(storeUri);
                break;
            case R.id.llVelentinepf:
                storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.theart.photopenaamlikhe");
                openPlayStore(storeUri);
                break;
            case R.id.llBirthday:
                storeUri = Uri.parse("https://play.google.com/store/apps/details?id=tpva.lovemoviemaker");
                openPlayStore(storeUri);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP removes any activities above an existing Last_Activity in the task rather than
        // stacking another copy on top. finish then drops this screen, so backing out of
        // Last_Activity never returns here.
        Intent lastActivity = new Intent(this, Last_Activity.class);
        lastActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(lastActivity);
        finish();
    }
}
