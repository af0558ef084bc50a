// Stand-in for the ad service's AdListener (the real ad SDK is not used here): no ad ever loads,
// so the stand-in never calls onAdLoaded.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
