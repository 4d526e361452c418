/*
 * Callback that StickerApplication passes to AppLovinSdk.initializeSdk; its constructor and
 * onSdkInitialized do nothing.
 */
package zallatro.maker.sticker.activity;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public class SdkInitListener implements AppLovinSdk.SdkInitializationListener {
    public SdkInitListener(StickerApplication application) {
    }

    @Override
    public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
    }
}
