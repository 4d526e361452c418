// Stand-in for the AppLovin MAX banner view (plain stand-in, not the real library): there is no
// ad network here.
package com.applovin.mediation.ads;

import android.content.Context;
import android.view.View;

/**
 * An empty banner area. loadAd loads nothing, so the view stays blank.
 */
public class MaxAdView extends View {
    public final String adUnitId;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
    }
}
