/*
 * Shows the privacy policy bundled in the app assets in a WebView, under a toolbar with an up
 * arrow. When AdConfig.adsEnabled is set, a banner ad is added first.
 */
package zallatro.maker.sticker.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import zallatro.maker.sticker.R;

import app.sticker.model.AdConfig;
import app.sticker.ui.PrivacyLongClickListener;

import com.applovin.mediation.ads.MaxAdView;

public class PrivacyActivity extends AppCompatActivity {

    public WebView policyView;
    public static int clicksCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        if(AdConfig.adsEnabled) {
            MaxAdView adView = new MaxAdView(getString(R.string.bnr_id), this);
            int heightPx = getResources().getDimensionPixelSize(R.dimen.banner_height);
            adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
            adView.setBackgroundColor(getResources().getColor(android.R.color.white));

            LinearLayout linearLayout = findViewById(R.id.bnrContent);
            linearLayout.addView(adView);

            adView.loadAd();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.title_policy));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        policyView = findViewById(R.id.wvPolicy);
        policyView.getSettings().setDefaultFontSize(14);
        policyView.loadUrl("file:///android_asset/policy/privacypolicy.html");
        // The WebView is transparent so the layout's own background shows behind the page.
        policyView.setBackgroundColor(Color.TRANSPARENT);
        // setOnLongClickListener marks the view long-clickable, so setLongClickable(false) must
        // come after it to leave long clicks off.
        policyView.setOnLongClickListener(PrivacyLongClickListener.INSTANCE);
        policyView.setLongClickable(false);
        policyView.setHapticFeedbackEnabled(false);
    }

    public static final int DEFAULT_FLAG = 0;

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The home arrow acts like the back button.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
