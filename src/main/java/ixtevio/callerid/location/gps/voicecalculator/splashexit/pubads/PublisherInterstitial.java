/*
 * Wraps one Google Mobile Ads InterstitialAd. The constructor attaches an AdListener that forwards
 * load, close and failure events to the current OnPubAdListener. loadPubAd requests an ad, and
 * showPubAds shows it once it has loaded. Until setPubAdListener is called, the default listener
 * only logs.
 */
package ixtevio.callerid.location.gps.voicecalculator.splashexit.pubads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The publisher's interstitial: loads a Google interstitial under its own ad unit and reports its
 * events to the OnPubAdListener.
 */
public class PublisherInterstitial {
    private static final String PUB_AD_UNIT = "pub_inter_unit";
    private final InterstitialAd interstitialAd;
    private OnPubAdListener pubAdListener = new OnPubAdListener();

    /**
     * Not abstract, so a subclass overrides only the events it needs and the rest keep logging.
     */
    public static class OnPubAdListener {
        public void onPubAdLoad() {
            Log.d("PublisherInterstitial", "loaded");
        }

        public void onPubAdClosed() {
            Log.d("PublisherInterstitial", "closed");
        }

        public void onPubAdFailedToLoad(String errorString) {
            Log.d("PublisherInterstitial", "failed: " + errorString);
        }
    }

    public PublisherInterstitial(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(PUB_AD_UNIT);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // pubAdListener is read when the event fires, so a listener set after loadPubAd
                // still receives it.
                pubAdListener.onPubAdLoad();
            }

            @Override
            public void onAdClosed() {
                pubAdListener.onPubAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                pubAdListener.onPubAdFailedToLoad("Ad failed to load, error code " + errorCode);
            }
        });
    }

    public void setPubAdListener(OnPubAdListener listener) {
        pubAdListener = listener;
    }

    public boolean isAdLoaded() {
        return interstitialAd.isLoaded();
    }

    public void loadPubAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showPubAds() {
        // Calling this before the load finishes does nothing; callers can check isAdLoaded or wait
        // for onPubAdLoad.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
