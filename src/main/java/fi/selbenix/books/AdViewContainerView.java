/*
 * Shows one ad inside a centered LinearLayout. While the AdManagerAdLoader loads the ad, an
 * indeterminate progress bar is shown, and it is replaced by an AdView once loading succeeds.
 * Visibility calls from the owner are forwarded to the AdView. When no view exists and the ad is
 * not loaded, they start a new load instead. The mIsVisible, mIsLoading and mIsDisposed flags
 * coordinate the load completion with these calls. dispose releases the view and the loader, and
 * keeps a later completion from adding a view.
 */
package fi.selbenix.books;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import fi.selbenix.ads.Ad;
import fi.selbenix.ads.AdView;
import fi.selbenix.common.Log;

@SuppressLint("ViewConstructor")
public class AdViewContainerView extends LinearLayout {
    private final RichieAd mRichieAd;
    private final RichieAdsAdProvider mAdProvider;
    private final AdManagerAdLoader mAdManagerAdLoader;

    /**
     * Set only when the ad was not yet loaded at construction, and cleared once the AdView
     * replaces it.
     */
    private ProgressBar mProgressBar;
    private AdView mAdView;

    /**
     * Records the latest visibility call, so that a view created after didAppear is still told it
     * is on screen.
     */
    private boolean mIsVisible;
    private boolean mIsDisposed;
    private boolean mIsLoading;

    public AdViewContainerView(Context context, RichieAd richieAd, RichieAdsAdProvider adProvider, AdManagerAdLoader adManagerAdLoader) {
        super(context);
        setGravity(Gravity.CENTER);

        mRichieAd = richieAd;
        mAdProvider = adProvider;
        mAdManagerAdLoader = adManagerAdLoader;

        // An ad the loader already holds is shown at once, with no progress bar.
        if (adManagerAdLoader.isAdLoaded(richieAd)) {
            createAdView(context, richieAd, adProvider);
        } else {
            createProgressBar();
            loadAd(richieAd);
        }
    }

    private void createAdView(Context context, RichieAd richieAd, RichieAdsAdProvider adProvider) {
        Ad ad = adProvider.getAd(richieAd);
        if (ad == null) {
            Log.warn("Did not get ad despite claims of it being loaded.");
            return;
        }
        mAdView = new AdView(context);
        mAdView.configure(ad, null /* listener */);
        mAdView.setLayoutParams(new LayoutParams(
                                    LayoutParams.MATCH_PARENT,
                                    LayoutParams.MATCH_PARENT
                                ));
        addView(mAdView);
    }

    private void createProgressBar() {
        mProgressBar = new ProgressBar(getContext());
        mProgressBar.setIndeterminate(true);
        // The bar starts hidden, and loadAd makes it visible.
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar);
    }

    private void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(GONE);
        }
    }

    private void loadAd(RichieAd richieAd) {
        // Stops a second request while one is pending, for example when didAppear arrives during
        // the constructor's load.
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        showProgressBar();
        mAdManagerAdLoader.loadAd(
            richieAd,
            new AdManagerAdLoader.Completion() {
                @Override
                public void onCompletion(boolean succeeded) {
                    mIsLoading = false;
                    // Runs on both outcomes. After a failure the bar stays attached but hidden,
                    // and the next didAppear retries.
                    hideProgressBar();
                    if (succeeded) {
                        onAdLoadingDidSucceed();
                    } else {
                        Log.warn("Could not load ad.");
                    }
                }
            }
        );
    }

    private void onAdLoadingDidSucceed() {
        if (mIsDisposed) {
            return;
        }
        if (!mAdManagerAdLoader.isAdLoaded(mRichieAd)) {
            Log.warn("Ad is still not loaded.");
            return;
        }
        // An existing view means this success is a repeat, so no duplicate view is added.
        if (mAdView != null) {
            return;
        }
        removeProgressBar();
        createAdView(getContext(), mRichieAd, mAdProvider);
        // The ad view stays null if the provider returned no ad
        if (mIsVisible && mAdView != null) {
            mAdView.didAppear();
        }
    }

    private void removeProgressBar() {
        if (mProgressBar != null) {
            removeView(mProgressBar);
            mProgressBar = null;
        }
    }

    private void showProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(VISIBLE);
        }
    }

    public void didAppear() {
        mIsVisible = true;
        if (mAdView != null) {
            mAdView.didAppear();
        } else {
            // Loads again only when nothing is loaded. If the ad is loaded but the provider gave
            // no ad, nothing happens.
            if (!mAdManagerAdLoader.isAdLoaded(mRichieAd)) {
                loadAd(mRichieAd);
            }
        }
    }

    public void didDisappear() {
        mIsVisible = false;
        if (mAdView != null) {
            mAdView.didDisappear();
        }
    }

    public void dispose() {
        mIsDisposed = true;
        if (mAdView != null) {
            mAdView.dispose();
            removeView(mAdView);
            mAdView = null;
        } else {
            Log.warn("Ad view has not been created.");
        }
        // The loader is disposed even when no view was ever created.
        mAdManagerAdLoader.dispose();
    }
}
