/* Stand-in for the Google Mobile Ads SDK, which is not served here: there is no ad network, so no ad ever fills. */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {}
    public void setAdListener(AdListener adListener) {}
    public void loadAd(AdRequest adRequest) {}

    /** Never: no request fills. */
    public boolean isLoaded() {
        return false;
    }

    public void show() {}
}
