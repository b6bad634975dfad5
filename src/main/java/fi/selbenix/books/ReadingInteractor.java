/*
 * Coordinates a paginated book view with interleaved ad pages. It owns an ad-displaying data
 * source that wraps a book-only data source and delegate. Whenever the layout spec changes, it
 * lays out the book through the `Layouter`. The reading position is kept as a position marker, so
 * the same text stays visible across relayouts. Ad position updates, theme changes and finished
 * layouts reload the swiper through the wrapping source. A theme must be set before the first
 * layout spec and the swiper attached before a layout finishes, since both are asserted when used.
 */
package fi.selbenix.books;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.selbenix.common.Assertions;
import fi.selbenix.common.Log;
import fi.selbenix.swiper.AdDisplayingDataSource;
import fi.selbenix.swiper.Swiper;

import java.util.ArrayList;
import java.util.List;

public class ReadingInteractor implements PositionedAdProvider.Listener, FixedAdPositionsAdViewPolicy.Listener {

    @NonNull
    private final AdDisplayingDataSource mAdDisplayingDataSource;

    @NonNull
    private final Book mBook;

    @NonNull
    private final Toc mToc;

    @NonNull
    private final Layouter mLayouter;

    @Nullable
    private Activity mActivity;

    @NonNull
    private final ViewDelegate mViewDelegate;

    @NonNull
    private final ReaderUiEventListener mEventListener;

    @NonNull
    private final FixedAdPositionsAdViewPolicy mAdViewPolicy;

    /**
     * Current page swiper instance.
     */
    private Swiper mPageSwiper;

    /**
     * True only while `onLayoutFinished` reloads the swiper and jumps to the kept page, so
     * page-appear callbacks in that window neither overwrite the position marker nor report a
     * navigation.
     */
    private boolean mIsChangingLayout;

    /**
     * Null before the first layout finishes and while a new one is running; page count, page
     * numbers and TOC page numbers then fall back to 0, empty text or null.
     */
    private PagedViewLayout mPagedViewLayout;

    private Theme mTheme;
    /**
     * The reading position; page indexes are recomputed from it after each layout, because one
     * marker can fall on different page indexes for different page sizes.
     */
    private PositionMarker mCurrentPositionMarker;

    private BookLayoutSpec mLayoutSpec;

    private boolean mIsOnAdPage;

    public interface ViewDelegate {
        void onPositionChanged(@NonNull PositionMarker positionMarker);
        void onTocChanged();
        void onStartLoading();
        void onEndLoading();
        void onPageNumberChanged();
    }

    public ReadingInteractor(@NonNull Activity activity, @NonNull Layouter layouter, @NonNull Toc toc,
                             @NonNull Book book, @NonNull ReaderUiEventListener eventListener,
                             @NonNull PositionMarker currentPositionMarker,
                             @NonNull PositionedAdProvider positionedAdProvider,
                             @Nullable RichieAdsAdProvider richieAdsAdProvider,
                             @Nullable AdManagerAdLoader adManagerAdLoader,
                             @NonNull ViewDelegate viewDelegate) {

        mActivity = activity;

        mLayouter = layouter;
        mToc = toc;
        mBook = book;
        mEventListener = eventListener;
        mCurrentPositionMarker = currentPositionMarker;
        mViewDelegate = viewDelegate;

        // Listen to ad positions so that we can set them up when page layout happens or if they
        // change.
        positionedAdProvider.addListener(this);

        // Set up swiper logic that interleaves ad pages.
        mAdViewPolicy = new FixedAdPositionsAdViewPolicy(richieAdsAdProvider, adManagerAdLoader, this);
        // Seeds the policy with the ads known now; later changes arrive through
        // `onDidChangePositionedAds`.
        mAdViewPolicy.setPositionedAds(positionedAdProvider.positionedAds());

        mAdDisplayingDataSource = new AdDisplayingDataSource(mAdViewPolicy);
        // The book-only source and delegate sit behind the ad-displaying one, which is what the
        // swiper receives from `getDataSource` and `getDelegate`.
        mAdDisplayingDataSource.setOriginDataSource(getOriginDataSource());
        mAdDisplayingDataSource.setOriginDelegate(getOriginDelegate());
    }

    public void destroy() {
        mLayouter.destroy();
        // With the activity cleared, later navigation events are dropped in `postNavigatedToPage`
        // instead of being sent with a destroyed activity.
        mActivity = null;
    }

    private void postPresented(@NonNull BookLayoutSpec layoutSpec) {
        Assertions.assertTrue(mTheme != null);
        mEventListener.onPresented(mBook, mTheme.getIdentifier(), orientation(layoutSpec));
    }

    private void postDismissed() {
        mEventListener.onDismissed(mBook);
    }

    private void postThemeChanged() {
        Assertions.assertTrue(mTheme != null);
        mEventListener.onThemeChanged(mBook, mTheme.getIdentifier());
    }

    private void postLayoutChanged(int currentPageIndex) {
        Assertions.assertTrue(mPagedViewLayout != null);
        // Page numbers in events are one-based, so index 0 is reported as page 1.
        mEventListener.onLayoutChanged(mBook, orientation(), currentPageIndex + 1, mPagedViewLayout.getPageCount());
    }

    private void postNavigatedToPage(int pageIndex) {
        Assertions.assertTrue(mPagedViewLayout != null);
        if (mActivity == null) {
            Log.debug("Activity is being destroyed, ignoring.");
            return;
        }
        mEventListener.onNavigatedToPage(mActivity, mBook, pageIndex + 1, mPagedViewLayout.getPageCount());
    }

    private void postPositionChanged() {
        Assertions.assertTrue(mCurrentPositionMarker != null);
        mViewDelegate.onPositionChanged(mCurrentPositionMarker);
    }

    private void postPageNumberChanged() { mViewDelegate.onPageNumberChanged(); }

    private void postTocChanged() {
        mViewDelegate.onTocChanged();
    }

    @NonNull
    private ReaderUiEventListener.Orientation orientation() {
        Assertions.assertTrue(mLayoutSpec != null);
        return orientation(mLayoutSpec);
    }

    @NonNull
    private static ReaderUiEventListener.Orientation orientation(BookLayoutSpec layoutSpec) {
        // Only a strictly greater width counts as landscape, so a square 800 by 800 layout gives
        // PORTRAIT.
        boolean isLandscape = layoutSpec.getLayoutSize().width > layoutSpec.getLayoutSize().height;
        return isLandscape ? ReaderUiEventListener.Orientation.LANDSCAPE : ReaderUiEventListener.Orientation.PORTRAIT;
    }

    /**
     * Flattens the TOC tree depth-first in pre-order: each entry is followed by its children at
     * depth + 1. Page numbers are one-based, and null while no layout exists.
     */
    private void addTocEntries(@NonNull List<TocViewEntry> result, List<TocEntry> tocEntries, int depth) {
        for (TocEntry tocEntry: tocEntries) {
            Integer pageNumber;

            if (mPagedViewLayout != null) {
                PositionMarker positionMarker = tocEntry.getPositionMarker();
                int pageIndex = mPagedViewLayout.getPageIndexForPositionMarker(positionMarker);

                pageNumber = pageIndex + 1;
            }
            else {
                pageNumber = null;
            }

            result.add(new TocViewEntry(tocEntry.getName(), depth, pageNumber, tocEntry.getPositionMarker()));
            addTocEntries(result, tocEntry.getChildren(), depth + 1);
        }
    }

    @NonNull
    private Swiper.DataSource getOriginDataSource() {
        return new Swiper.DataSource() {
            @Override
            public void setListener(Swiper.DataSource.Listener listener) {
            }

            @Override
            public int getPageCount() {
                // Zero pages while no layout exists gives the swiper an empty source, which
                // `setLayoutSpec` relies on when it clears the layout and reloads.
                return mPagedViewLayout != null ? mPagedViewLayout.getPageCount() : 0;
            }

            @Override
            @NonNull
            public View getContentForPage(final int pageIndex, Context context) {
                Assertions.assertTrue(mPageSwiper != null);
                Assertions.assertTrue(mPagedViewLayout != null);
                // Book pages are built against the swiper view held by the ad-displaying source,
                // so that view must exist before any page is requested.
                View swiperView = mAdDisplayingDataSource.getSwiperView();
                if (swiperView == null) {
                    throw new IllegalStateException("No swiper view.");
                }
                return mPagedViewLayout.getViewForPage(mTheme, pageIndex, swiperView);
            }

            @Override
            public void onDidRemovePage(@NonNull View view, int pageIndex) {
            }
        };
    }

    @NonNull
    private Swiper.Delegate getOriginDelegate() {
        return new Swiper.Delegate() {
            public void onPan(float translationX, int pageIndex, int animationState) {}

            public void onPageDidAppear(int pageIndex) {
                Assertions.assertTrue(mPagedViewLayout != null);
                if (!mIsChangingLayout) {
                    mCurrentPositionMarker = mPagedViewLayout.getPositionMarker(pageIndex);
                    postPositionChanged();
                }
                // The page number display refreshes even during a layout change, because both the
                // index and the page count may differ after relayout.
                postPageNumberChanged();
                if (!mIsChangingLayout) {
                    postNavigatedToPage(pageIndex);
                }
            }

            public void onPageDidDisappear(int pageIndex) {}
        };
    }

    private void onLayoutFinished(PagedViewLayout layout, int currentPageIndex) {
        mPagedViewLayout = layout;

        if (mPagedViewLayout != null) {
            // The ad policy receives the new layout before the swiper reloads from it.
            mAdViewPolicy.onLayout(mPagedViewLayout);
        }

        // The flag brackets both the reload and the jump, so any page that appears in between
        // leaves the kept position marker untouched.
        mIsChangingLayout = true;

        Assertions.assertTrue(mPageSwiper != null);
        mPageSwiper.reloadData();
        mPageSwiper.setCurrentPageIndex(currentPageIndex, false);

        mIsChangingLayout = false;
        postLayoutChanged(currentPageIndex);

        postTocChanged();
    }

    private void onThemeChanged() {
        if (mPageSwiper != null) {
            mPageSwiper.reloadData();
        }
    }

    private void onLayoutFailed() {
    }

    @NonNull
    public Swiper.DataSource getDataSource() {
        return mAdDisplayingDataSource;
    }

    @NonNull
    public Swiper.Delegate getDelegate() {
        return mAdDisplayingDataSource;
    }

    public int getCurrentPageIndex() {
        return mPagedViewLayout != null ? mPagedViewLayout.getPageIndexForPositionMarker(mCurrentPositionMarker) : 0;
    }

    public PositionMarker getCurrentPositionMarker() {
        return mCurrentPositionMarker;
    }

    public int getPageIndexForPositionMarker(PositionMarker positionMarker) {
        return mPagedViewLayout != null ? mPagedViewLayout.getPageIndexForPositionMarker(positionMarker) : 0;
    }

    @NonNull
    public List<TocViewEntry> getTocList() {
        List<TocViewEntry> tocViewDataSource = new ArrayList<>();

        List<TocEntry> topLevelTocEntries = mToc.getTopLevelEntries();
        addTocEntries(tocViewDataSource, topLevelTocEntries, 0);

        return tocViewDataSource;
    }

    @NonNull
    public String getPageNumberText() {
        // For a marker on index 4 of a 120-page layout this yields "5 / 120"; it is empty while no
        // layout exists.
        return mPagedViewLayout != null ? mPagedViewLayout.getPageIndexForPositionMarker(mCurrentPositionMarker) + 1 + " / " + mPagedViewLayout.getPageCount() : "";
    }

    public void setTheme(Theme theme) {
        // The theme-changed event fires only when an earlier theme is replaced, so setting the
        // first theme posts nothing.
        boolean hadTheme = mTheme != null;
        mTheme = theme;
        onThemeChanged();
        if (hadTheme) {
            postThemeChanged();
        }
    }

    public void setCurrentPositionMarker(PositionMarker positionMarker) {
        // The marker is kept even with no layout or swiper yet, so the next finished layout opens
        // at it.
        mCurrentPositionMarker = positionMarker;
        postPositionChanged();
        if (mPagedViewLayout != null && mPageSwiper != null) {
            int pageIndex = mPagedViewLayout.getPageIndexForPositionMarker(mCurrentPositionMarker);
            mPageSwiper.setCurrentPageIndex(pageIndex, false);
        }
    }

    public void setLayoutSpec(final BookLayoutSpec layoutSpec) {
        // An equal spec returns early, with no relayout, loading callbacks or events.
        if (mLayoutSpec != null && mLayoutSpec.equals(layoutSpec)) {
            return;
        }

        // Only the first spec posts the presented event, which asserts that a theme was already
        // set.
        if (mLayoutSpec == null) {
            postPresented(layoutSpec);
        }

        mLayoutSpec = layoutSpec;
        Log.info("New layout spec " + mLayoutSpec);

        // Notify we're starting update, fire empty data source
        mViewDelegate.onStartLoading();
        // Dropping the layout first makes the reload below show zero pages, and makes the page
        // number and TOC refreshes report no layout until the callback arrives.
        mPagedViewLayout = null;

        if (mPageSwiper != null) {
            mPageSwiper.reloadData();
        }

        postPageNumberChanged();
        postTocChanged();

        mLayouter.layoutBook(layoutSpec, new Layouter.Callback() {
            @Override
            public void onBookLayout(PagedViewLayout layout) {
                // Compared by reference: if another `setLayoutSpec` call replaced the spec before
                // this callback ran, the result is ignored without calling `onEndLoading`, so only
                // the latest request reaches `onLayoutFinished`.
                if (mLayoutSpec != layoutSpec) {
                    // Discard, no longer valid.
                } else {
                    mViewDelegate.onEndLoading();
                    if (layout != null) {
                        Log.info("PagedViewLayout done with " + layoutSpec);
                        // The kept marker, not the old page index, picks the starting page in the
                        // new layout.
                        int currentPageIndex = layout.getPageIndexForPositionMarker(mCurrentPositionMarker);
                        onLayoutFinished(layout, currentPageIndex);
                    } else {
                        Log.error("Creating layout failed, layout spec " + layoutSpec + ".");
                        onLayoutFailed();
                    }
                }
            }
        });
    }

    public void setPageSwiper(Swiper pageSwiper) {
        mAdDisplayingDataSource.setSwiper(pageSwiper);
        // The wrapping source is stored instead of the given swiper, so every reload and jump
        // through `mPageSwiper` passes through ad handling and uses its page indexes.
        mPageSwiper = mAdDisplayingDataSource;
    }

    public void onDismissed() {
        postDismissed();
    }

    public boolean isOnAdPage() {
        return mIsOnAdPage;
    }

    @Override
    public void onDidChangePositionedAds(@NonNull List<PositionedAd> positionedAds) {
        Log.info("Positioned ads changed to: " + positionedAds);
        mAdViewPolicy.setPositionedAds(positionedAds);
        // Without a layout or swiper, only the policy is updated, and the new ads take effect at
        // the next `onLayoutFinished`.
        if (mPagedViewLayout != null && mPageSwiper != null) {
            int currentPageIndex = getCurrentPageIndex();
            mAdViewPolicy.onLayout(mPagedViewLayout);
            mPageSwiper.reloadData();
            // The current page is taken from the kept position marker, because reloading can
            // change which swiper index holds each page.
            mPageSwiper.setCurrentPageIndex(currentPageIndex, false);
        }
    }

    @Override
    public void onPageAppeared(boolean isAdPage) {
        // Set from the ad policy each time a page appears, so it always reflects the most recently
        // shown page.
        mIsOnAdPage = isAdPage;
    }

}
