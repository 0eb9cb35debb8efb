/*
 * Stand-in for the AdMob banner view of the old Google Ads SDK, which no package registry serves.
 * It takes the banner's place in each screen's layout, shows no ad and takes no room.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View
{
    /**
     * adSize and adUnitId are ignored here, while the real view uses them to size the banner and
     * pick the ad unit.
     */
    public AdView(Activity activity, AdSize adSize, String adUnitId)
    {
        super(activity);
    }

    public void loadAd(AdRequest request)
    {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
    }
}
