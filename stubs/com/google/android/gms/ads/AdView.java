// Stand-in for the ad service's banner AdView (the real ad SDK is not used here): a plain, empty
// view that layouts can hold. loadAd takes the request and no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    /**
     * Ignores the adSize and adUnitId attributes the real AdView reads.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
