/*
 * Help screen that shows its layout and drives two interstitial ads. On creation it builds a
 * Facebook interstitial and starts loading it. This activity is that ad's listener, so onAdLoaded
 * shows the ad as soon as it arrives. It also prepares a PublisherInterstitial whose listener
 * shows its ad once loaded, but that load is only started from onBackPressed, which the back arrow
 * also calls.
 */
package ixtevio.callerid.location.gps.voicecalculator.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import ixtevio.callerid.location.gps.voicecalculator.R;
import ixtevio.callerid.location.gps.voicecalculator.splashexit.pubads.PublisherInterstitial;

public class ActivityHelp extends AppCompatActivity implements InterstitialAdListener {
    private TextView buttonC;
    private PublisherInterstitial pubAdInterstitial;
    private InterstitialAd fbInterstitialAd;
    private TextView txt_actionTitle;
    private boolean flag = true;
    ImageView backButton;

    private void initPubAdInterstitial() {
        pubAdInterstitial = new PublisherInterstitial(this);
        // Loading and showing are split: showPubInterstitial starts a load, and only this
        // listener's onPubAdLoad displays the result.
        pubAdInterstitial.setPubAdListener(new PublisherInterstitial.OnPubAdListener() {
            @Override
            public void onPubAdClosed() {
                super.onPubAdClosed();

            }

            @Override
            public void onPubAdFailedToLoad(String errorString) {
                super.onPubAdFailedToLoad(errorString);
                Log.e("error", " " + errorString);

            }

            @Override
            public void onPubAdLoad() {
                super.onPubAdLoad();
                Log.e("adload finish", " ");

                pubAdInterstitial.showPubAds();
            }
        });



    }
    private void showFbFullAd() {
        // The placement id comes from the fb_inter string resource; loadAd returns at once, and
        // the outcome arrives later in onAdLoaded or onError.
        fbInterstitialAd = new InterstitialAd(this, getString(R.string.fb_inter));
        fbInterstitialAd.setAdListener(this);
        fbInterstitialAd.loadAd();

    }

    private void showPubInterstitial() {
        // Skips the request when an ad is already loaded, so repeated back presses don't start a
        // second load.
        if (pubAdInterstitial != null && !pubAdInterstitial.isAdLoaded()) {
            Log.e("adload start", " ");
            pubAdInterstitial.loadPubAd();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows only when the ad reports loaded; a failed load goes to the empty onError, so
        // nothing is shown.
        if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
            fbInterstitialAd.show();
        }
    }




    @Override
    protected void onDestroy() {
        // Releases the Facebook ad before the activity's own teardown; the field is assigned in
        // onCreate, so it exists by now.
        fbInterstitialAd.destroy();
        super.onDestroy();
    }

    public void onBackPressed() {
        // super runs first and finishes the screen; the publisher load starts afterwards, and its
        // ad is displayed later from onPubAdLoad.
        super.onBackPressed();
        showPubInterstitial();
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }
    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        // The Facebook load starts here, while the publisher ad is only set up and waits for a
        // back press.
        showFbFullAd();
        initPubAdInterstitial();
        backButton=(ImageView)findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });
    }
}
