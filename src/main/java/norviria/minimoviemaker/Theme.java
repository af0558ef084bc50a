/*
 * A full-screen grid of themes fetched from a remote endpoint, where each theme opens its link
 * with a view intent. onCreate first checks connectivity. Offline it only shows a toast; online it
 * either shows the lists already cached in AppData or clears them and fetches new ones. The fetch
 * parses the JSON "data" array on a worker thread into three parallel lists. Then, on the UI
 * thread, it replaces AppData's lists and calls showThemes, which builds a ThemeAdapter over them
 * and sets the click handler. The cache lives in static AppData fields, so later visits skip the
 * network while the lists are non-empty.
 */
package norviria.minimoviemaker;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import norviria.minimoviemaker.adapter.ThemeAdapter;
import norviria.minimoviemaker.util.ApiClient;
import norviria.minimoviemaker.util.AppData;

public class Theme extends AppCompatActivity {
    ImageView backButton;
    private GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_theme);
        gridView = (GridView)findViewById(R.id.grid_More_Apps);
        backButton = (ImageView)findViewById(R.id.back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Offline, nothing is fetched and the grid stays empty; connectivity is checked again when
        // the screen is reopened.
        if(isOnline()){
            // Lists cached in AppData by an earlier fetch are shown without a new request.
            if (AppData.themeImageUrls.size() > 0) {
                showThemes();
            } else {
                fetchThemes();
            }
        }
        else
        {
            Toast.makeText(this, "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * getActiveNetworkInfo is null when no network is active. isConnectedOrConnecting also counts
     * a connection that is still being set up, so true does not mean the request will succeed.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * The adapter shares AppData's lists. showThemes runs on the UI thread, also when a fetch ends,
     * so setAdapter posted with runOnUiThread runs at once.
     */
    private void showThemes() {
        final ThemeAdapter adapter = new ThemeAdapter(this, AppData.themeLinks, AppData.themeImageUrls, AppData.themeNames);

        Theme.this.runOnUiThread(new Runnable() {
            public void run() {
                gridView.setAdapter(adapter);
            }
        });

        // position indexes AppData.themeLinks, the same list the adapter was built on, so grid
        // cell i opens link i. With a single entry, cell 0 opens that entry's link.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Uri.parse accepts any string; a link that nothing can open ends in the toast
                // below.
                Uri link = Uri.parse(AppData.themeLinks.get(position));
                Intent i = new Intent(Intent.ACTION_VIEW, link);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Theme.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void fetchThemes() {
        // The lists are cleared before the request and replaced on success, so a response never
        // appends.
        AppData.themeImageUrls.clear();
        AppData.themeNames.clear();
        AppData.themeLinks.clear();

        new Thread(new Runnable() {
            public void run() {
                // Runs off the UI thread; the path selects the theme endpoint, and the callback
                // parses its JSON reply.
                ApiClient.request("", "theme_splash/155/1", false, new ApiClient.ResponseCallback() {
                    public void onSuccess(int statusCode, String response) {
                        System.out.println("Response-" + response);
                        System.out.println("Code-" + statusCode);

                        JSONArray jArray;
                        try {
                            // For a "data" array holding one object, each of these lists ends with
                            // one element at index 0, with its image, name and link in matching
                            // places.
                            final ArrayList<String> links = new ArrayList<String>();
                            final ArrayList<String> names = new ArrayList<String>();
                            final ArrayList<String> imageUrls = new ArrayList<String>();

                            JSONObject json = new JSONObject(response);
                            // A reply without a "data" array throws here and is caught below,
                            // which leaves AppData's lists empty.
                            jArray = json.getJSONArray("data");
                            System.out.println("jArray APP--"+jArray);

                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject jsonObject = jArray.getJSONObject(i);
                                String appName = jsonObject.getString("theme_name");
                                String appLink = jsonObject.getString("theme_link");
                                String appIcon = jsonObject.getString("image");
                                System.out.println("photo_url -" + appName);
                                System.out.println("photo_url -" + appLink);
                                System.out.println("photo_url -" + appIcon);

                                imageUrls.add(appIcon);
                                names.add(appName);
                                links.add(appLink);
                            }
                            // Held and shown on the UI thread, which alone touches AppData, and only
                            // after all entries are parsed. A JSONException partway through keeps
                            // nothing, so the next onCreate fetches again.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    AppData.themeImageUrls = imageUrls;
                                    AppData.themeNames = names;
                                    AppData.themeLinks = links;
                                    showThemes();
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    public void onFailure(int statusCode, String response) {

                    }

                });

            }
        }).start();
    }
}
