package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for Google Mobile Ads' banner: a plain view that the layout sizes and colours; it loads no ad. */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        // Layout attributes such as the ad size are not read, unlike Google's AdView.
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
