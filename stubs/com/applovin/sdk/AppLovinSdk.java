// Stand-in for the AppLovin ad SDK entry point (plain stand-in, not the real library): there is no
// ad network here.
package com.applovin.sdk;

import android.content.Context;

/**
 * The shared SDK object. It keeps the mediation provider it is given; initializing it calls the
 * listener back at once with a configuration.
 */
public class AppLovinSdk {

    private static final AppLovinSdk instance = new AppLovinSdk();

    public String mediationProvider;

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        listener.onSdkInitialized(new AppLovinSdkConfiguration());
    }

    /**
     * Told when the SDK has initialized.
     */
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
