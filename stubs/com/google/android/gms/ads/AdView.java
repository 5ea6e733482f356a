/* Stand-in for the Google Mobile Ads SDK, which is not served here: there is no ad network, so no ad ever fills. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** An empty banner: it never fills, so it takes no room. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setAdSize(AdSize adSize) {}
    public void setAdUnitId(String adUnitId) {}
    public void setAdListener(AdListener adListener) {}
    public void loadAd(AdRequest adRequest) {}
    public void resume() {}
    public void pause() {}
    public void destroy() {}
}
