// Stand-in for the AppLovin MAX interstitial ad (plain stand-in, not the real library): there is
// no ad network here.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/**
 * A full-screen ad that never loads: every loadAd reports a load failure to the listener, so the
 * ad is never ready and showAd has nothing to show.
 */
public class MaxInterstitialAd {
    public final String adUnitId;
    public final Activity activity;
    public MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onAdLoadFailed(adUnitId, new MaxError("No ad network"));
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }
}
