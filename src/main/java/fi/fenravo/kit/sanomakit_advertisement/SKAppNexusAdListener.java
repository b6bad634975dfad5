/*
 * Wraps an AppNexus AdListener so each callback except onAdImpression is passed on to the optional
 * adListener, and is dropped when adListener is null. For interstitial ads, onAdLoaded first shows
 * the loaded ad with interstitialAutoCloseDelay passed as its auto-dismiss delay, whether or not a
 * delegate is present. The three fields are public and read on every callback, so changing them
 * later affects the callbacks that follow.
 */
package fi.fenravo.kit.sanomakit_advertisement;

import com.appnexus.opensdk.AdListener;
import com.appnexus.opensdk.AdView;
import com.appnexus.opensdk.InterstitialAdView;
import com.appnexus.opensdk.NativeAdResponse;
import com.appnexus.opensdk.ResultCode;

public class SKAppNexusAdListener implements AdListener {

    public AdvertisementType advertisementType;
    public AdListener adListener;
    public int interstitialAutoCloseDelay;

    public SKAppNexusAdListener(AdvertisementType advertisementType, AdListener adListener, int interstitialAutoCloseDelay)
    {
        this.advertisementType = advertisementType;
        this.adListener = adListener;
        this.interstitialAutoCloseDelay = interstitialAutoCloseDelay;
    }

    @Override
    public void onAdLoaded(AdView adView) {

        // The cast is unchecked, so INTERSTITIAL must only be given when this listener is attached
        // to an InterstitialAdView; any other view here throws ClassCastException.
        if (advertisementType == AdvertisementType.INTERSTITIAL) {
            InterstitialAdView interstitialAdView = (InterstitialAdView) adView;
            interstitialAdView.showWithAutoDismissDelay(interstitialAutoCloseDelay);
        }
        if (adListener == null) {
            return;
        }

        adListener.onAdLoaded(adView);
    }

    @Override
    public void onAdRequestFailed(AdView adView, ResultCode resultCode) {

        if (adListener == null) {
            return;
        }

        adListener.onAdRequestFailed(adView, resultCode);
    }

    @Override
    public void onAdExpanded(AdView adView) {

        if (adListener == null) {
            return;
        }

        adListener.onAdExpanded(adView);
    }

    @Override
    public void onAdCollapsed(AdView adView) {

        if (adListener == null) {
            return;
        }

        adListener.onAdCollapsed(adView);
    }

    @Override
    public void onAdClicked(AdView adView) {

        if (adListener == null) {
            return;
        }

        adListener.onAdClicked(adView);
    }

    @Override
    public void onAdClicked(AdView adView, String s) {

        if (adListener == null) {
            return;
        }

        adListener.onAdClicked(adView, s);
    }

    @Override
    public void onLazyAdLoaded(AdView adView) {

        if (adListener == null) {
            return;
        }

        adListener.onLazyAdLoaded(adView);
    }

    /**
     * Impressions stop here; a delegate never receives them through this wrapper.
     */
    @Override
    public void onAdImpression(AdView adView) {

    }

    /**
     * Native responses get no interstitial handling; that applies only to the AdView overload.
     */
    @Override
    public void onAdLoaded(NativeAdResponse nativeAdResponse) {

        if (adListener == null) {
            return;
        }

        adListener.onAdLoaded(nativeAdResponse);
    }
}
