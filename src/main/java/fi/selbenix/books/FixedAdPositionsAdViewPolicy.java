/*
 * Places ads at fixed content positions in a page swiper. setPositionedAds stores ads with
 * position markers, onLayout turns each marker into a content page index, and onWillReloadData
 * shifts those into swiper indices for the current page count, drops all ad views and rebuilds a
 * SwiperIndexMangler that maps between swiper and origin indices. Ad views are built on demand in
 * getAdViewForPage and tracked by swiper index until their page is removed or data reloads.
 * Appearance callbacks keep track of the visible ad view and its ad. Placements only take effect
 * after setPositionedAds, then onLayout, then a reload.
 */
package fi.selbenix.books;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import fi.selbenix.common.Assertions;
import fi.selbenix.common.Log;
import fi.selbenix.swiper.AdViewDisplayPolicy;
import fi.selbenix.swiper.Swiper;
import fi.selbenix.swiper.SwiperIndexMangler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ad maps are plain HashMaps keyed by Integer, so the SparseArray lint hint is turned off.
 */
@SuppressLint("UseSparseArrays")
public class FixedAdPositionsAdViewPolicy implements AdViewDisplayPolicy {
    /**
     * Told on every page appearance whether that page is an ad.
     */
    public interface Listener {
        void onPageAppeared(boolean isAdVisible);
    }

    private final Listener mListener;
    private final RichieAdsAdProvider mRichieAdsAdProvider;
    private final AdManagerAdLoader mAdManagerAdLoader;

    /**
     * Ads paired with position markers, as given to setPositionedAds.
     */
    private List<PositionedAd> mPositionedAds;
    /**
     * Content page index to ad, built by onLayout.
     */
    private Map<Integer,RichieAd> mAdPlacements;
    /**
     * Swiper index to ad, built on each reload; null until the first reload with placements.
     */
    private Map<Integer,RichieAd> mActiveAdPlacements;
    /**
     * Live ad views by swiper index, so they can be disposed when pages go away.
     */
    private final Map<Integer,AdViewContainerView> mAdViews = new HashMap<>();
    private AdViewContainerView mVisibleAdView;
    private RichieAd mVisibleAdViewAd;
    private SwiperIndexMangler mIndexMangler;
    /**
     * True from onWillReloadData (when placements exist) until onDidReloadData.
     */
    private boolean mIsInReloadData;

    public FixedAdPositionsAdViewPolicy(final RichieAdsAdProvider richieAdsAdProvider,
                                        final AdManagerAdLoader adManagerAdLoader,
                                        final Listener listener)
    {
        mRichieAdsAdProvider = richieAdsAdProvider;
        mAdManagerAdLoader = adManagerAdLoader;
        mListener = listener;
    }

    @Override
    public int originIndex(final int forSwiperIndex) {
        // With no mangler yet, indices pass through unchanged.
        if (mIndexMangler != null) {
            return mIndexMangler.originIndex(forSwiperIndex);
        }
        Log.info("Index mangler not set.");
        return forSwiperIndex;
    }

    @Override
    public int swiperIndex(final int forOriginIndex) {
        // Unlike the other lookups, this one requires a mangler to exist.
        Assertions.assertTrue(mIndexMangler != null);
        return mIndexMangler.swiperIndex(forOriginIndex);
    }

    @Override
    public boolean isAdIndex(final int swiperIndex) {
        if (mIndexMangler != null) {
            return mIndexMangler.isOverridden(swiperIndex);
        }
        Log.info("Index mangler not set.");
        return false;
    }

    @Override
    public int getAdViewCount() {
        if (mActiveAdPlacements != null) {
            // One ad view per active placement; 0 before any reload.
            return mActiveAdPlacements.size();
        }
        Log.info("No active ad placements.");
        return 0;
    }

    @Override
    public View getAdViewForPage(final int swiperIndex, final Context context) {
        return adView(swiperIndex, context);
    }

    @Override
    public void onWillReloadData(int numberOfDataViews) {
        if (mAdPlacements == null) {
            Log.info("No ad placements.");
            return;
        }
        Log.debug("Page count: " + numberOfDataViews);
        mIsInReloadData = true;

        // Ads are placed in ascending content order, and each placed ad both shifts later ones by
        // one and raises the page limit by one. Example: placements at 3, 1 and 10 with 5 pages
        // are sorted to 1, 3, 10; 1 goes to swiper index 1 and the limit becomes 6; 3 goes to
        // index 4 and the limit becomes 7; 10 is past 7 and is dropped.
        final Map<Integer, RichieAd> newAdPlacements = new HashMap<>();
        if (numberOfDataViews > 0) {
            int adsPlaced = 0;
            final ArrayList<Integer> keys = new ArrayList<>(mAdPlacements.keySet());
            Collections.sort(keys);
            for (final int contentPageIndex : keys) {
                if (contentPageIndex <= numberOfDataViews) {
                    // Each placed ad adds a page.
                    numberOfDataViews++;
                    final RichieAd ad = mAdPlacements.get(contentPageIndex);
                    final int newPageIndex = contentPageIndex + adsPlaced;
                    adsPlaced++;
                    newAdPlacements.put(newPageIndex, ad);
                    if (ad == mVisibleAdViewAd) {
                        newAdPlacements.get(newPageIndex);
                    }
                }
            }
            // Every ad view is disposed in both branches; when one was visible, its tracking is
            // cleared too.
            if (mVisibleAdView != null) {
                invalidateAndRemoveAllAdViews();
                mVisibleAdView = null;
                mVisibleAdViewAd = null;
            } else {
                invalidateAndRemoveAllAdViews();
            }
        } else {
            // With no pages, no ad is placed and the active placements end up empty.
            invalidateAndRemoveAllAdViews();
            mVisibleAdView = null;
            mVisibleAdViewAd = null;
        }
        mActiveAdPlacements = newAdPlacements;
        // The mangler is rebuilt from the new ad swiper indices, so index conversion matches the
        // placements from here on.
        updateIndexMangler();
    }

    @Override
    public void onDidReloadData() {
        mIsInReloadData = false;
    }

    @Override
    public void onPageAppeared(final Swiper swiper, final int swiperIndex, final boolean representsAd, final boolean isInitial) {
        if (representsAd) {
            Assertions.assertTrue(mActiveAdPlacements != null);

            // The view was built earlier by getAdViewForPage for this index, and it must still
            // exist.
            mVisibleAdView = mAdViews.get(swiperIndex);
            mVisibleAdViewAd = mActiveAdPlacements.get(swiperIndex);

            Assertions.assertTrue(mVisibleAdView != null);
            mVisibleAdView.didAppear();
        }
        mListener.onPageAppeared(representsAd);
    }

    @Override
    public void onPageDisappeared(final Swiper swiper, final int swiperIndex, final boolean representsAd) {
        if (representsAd) {
            final AdViewContainerView adView = mAdViews.get(swiperIndex);
            if (adView != null) {
                adView.didDisappear();
            } else {
                Log.warn("Ad view is null.");
            }
            mVisibleAdView = null;
            mVisibleAdViewAd = null;
        }
    }

    @Override
    public void onRemovedPage(final View swiperView, final int swiperIndex, final boolean representsAd) {
        if (representsAd) {
            if (mIsInReloadData && mVisibleAdView == swiperView) {
                // Ignore removal of the visible page during a data reload.
                return;
            }
            // Only ad container views are disposed, but the map entry is removed either way.
            if (swiperView instanceof AdViewContainerView) {
                ((AdViewContainerView) swiperView).dispose();
            }
            mAdViews.remove(swiperIndex);
        }
    }

    @Override
    public boolean areAppearanceCallbacksDisabled() { return false; }

    public void onLayout(final PagedViewLayout layout) {
        if (mPositionedAds == null) {
            Log.info("No ads.");
            return;
        }
        Log.debug(layout.toString());

        // Rebuilt from scratch on each layout; two ads that fall on the same page leave only the
        // later one. These placements take effect at the next reload.
        mAdPlacements = new HashMap<>();
        for (final PositionedAd positionedAd : mPositionedAds) {
            final int page = layout.getPageIndexForPositionMarker(positionedAd.positionMarker);
            Log.debug("Position " + page + " set for ad: " + positionedAd.ad);
            mAdPlacements.put(page, positionedAd.ad);
        }
    }

    public void setPositionedAds(final List<PositionedAd> positionedAds) {
        Log.debug(positionedAds.toString());
        // Stored as given; nothing is placed until onLayout runs.
        mPositionedAds = positionedAds;
    }

    private View adView(final int forSwiperIndex, final Context context) {
        Assertions.assertTrue(mActiveAdPlacements != null);
        // If no ad is placed at this index, the map gives null and the view is built with a null
        // ad.
        final RichieAd ad = mActiveAdPlacements.get(forSwiperIndex);
        final AdViewContainerView view =
                new AdViewContainerView(context, ad, mRichieAdsAdProvider, mAdManagerAdLoader);

        // Track each view by its page index so it can be disposed when the page is removed.
        mAdViews.put(forSwiperIndex, view);
        return view;
    }

    private void invalidateAndRemoveAllAdViews() {
        invalidateAndRemoveAllAdViewsExcept(null);
    }

    private void invalidateAndRemoveAllAdViewsExcept(final AdViewContainerView exception) {
        // Keys are collected first and removed afterwards, since removing from the map while
        // iterating its key set would throw ConcurrentModificationException. Passing null disposes
        // every view.
        final ArrayList<Integer> pageIndicesToRemove = new ArrayList<>();
        for (final int viewIndex : mAdViews.keySet()) {
            final AdViewContainerView view = mAdViews.get(viewIndex);
            if (view != exception) {
                view.dispose();
                pageIndicesToRemove.add(viewIndex);
            }
        }
        for (final int viewIndexToRemove : pageIndicesToRemove) {
            mAdViews.remove(viewIndexToRemove);
        }
    }

    private void updateIndexMangler() {
        Assertions.assertTrue(mActiveAdPlacements != null);
        mIndexMangler = new SwiperIndexMangler(mActiveAdPlacements.keySet());
    }
}
