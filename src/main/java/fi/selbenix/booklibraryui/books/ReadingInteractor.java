/*
 * Connects a book layouter, a page swiper and the UI listeners, with the current PositionMarker as
 * the lasting reading position and page indices derived from it through the current
 * PagedViewLayout. setLayoutSpec drops the current layout, asks the Layouter for a new one
 * asynchronously, and when the callback arrives maps the marker onto the new pages and moves the
 * swiper there. The swiper reads pages and reports page changes through an AdDisplayingDataSource
 * that wraps the data source and delegate built here. setTheme must be called before the first
 * setLayoutSpec, because the presented event asserts a theme, and setPageSwiper must be called
 * before a layout finishes, because onLayoutFinished asserts a swiper.
 */
package fi.selbenix.booklibraryui.books;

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

public class ReadingInteractor {
    @NonNull private final Layouter mLayouter;
    @NonNull private final Toc mToc;
    @NonNull private final Book mBook;
    @NonNull private final ReaderUiEventListener mEventListener;
    /**
     * Kept apart from any layout so that it survives relayouts; each finished layout converts it
     * back to a page index.
     */
    @NonNull private PositionMarker mCurrentPositionMarker;
    /**
     * True only while onLayoutFinished reloads the swiper and jumps to the restored page, so that
     * the page-appear events fired then neither overwrite the marker with a page-start marker nor
     * report a navigation.
     */
    private boolean mIsChangingLayout;

    @NonNull private final ViewDelegate mViewDelegate;
    @Nullable private Swiper mPageSwiper;
    /**
     * Null before the first layout and while a new layout is pending; page queries then fall back
     * to 0 pages, index 0 or empty text.
     */
    @Nullable private PagedViewLayout mPagedViewLayout;
    @Nullable private BookLayoutSpec mLayoutSpec;
    @Nullable private Theme mTheme;
    @Nullable private Activity mActivity;
    @NonNull private final AdDisplayingDataSource mAdDisplayingDataSource;

    public ReadingInteractor(@NonNull Activity activity, @NonNull Layouter layouter, @NonNull Toc toc,
                             @NonNull Book book, @NonNull ReaderUiEventListener eventListener, @NonNull PositionMarker savedReadingPosition,
                             @NonNull ViewDelegate viewDelegate) {
        super();

        mActivity = activity;
        mLayouter = layouter;
        mToc = toc;
        mBook = book;
        mEventListener = eventListener;
        mCurrentPositionMarker = savedReadingPosition;
        mViewDelegate = viewDelegate;

        NoAdViewDisplayPolicy adViewDisplayPolicy = new NoAdViewDisplayPolicy();
        // The origin data source and delegate set below supply the book pages that the wrapper
        // shows.
        mAdDisplayingDataSource = new AdDisplayingDataSource(adViewDisplayPolicy);
        mAdDisplayingDataSource.setOriginDataSource(getOriginDataSource());
        mAdDisplayingDataSource.setOriginDelegate(getOriginDelegate());
    }

    public void setPageSwiper(@Nullable Swiper swiper) {
        // The stored swiper is the wrapper, not the argument, so later reloads and page jumps go
        // through the wrapper, and mPageSwiper is non-null even when null is passed.
        mAdDisplayingDataSource.setSwiper(swiper);
        mPageSwiper = mAdDisplayingDataSource;
    }

    public void setTheme(@NonNull Theme theme) {
        // Only replacing an existing theme posts a theme-changed event, while every call reloads
        // the swiper so that pages are drawn again with the new theme.
        boolean hadTheme = (mTheme != null);

        mTheme = theme;
        onThemeChanged();

        if (hadTheme) {
            postThemeChanged();
        }
    }

    public void onDismissed() {
        postDismissed();
    }

    @NonNull
    public String getPageNumberText() {
        if (mPagedViewLayout != null) {
            // The zero-based index gets 1 added, so index 4 of 120 pages gives "5 / 120".
            return (mPagedViewLayout.getPageIndexForPositionMarker(mCurrentPositionMarker) + 1) + " / " + mPagedViewLayout.getPageCount();
        }
        return "";
    }

    @NonNull
    public List<TocViewEntry> getTocList() {
        List<TocViewEntry> result = new ArrayList<>();

        addTocEntries(result, mToc.getTopLevelEntries(), 0);

        return result;
    }

    /**
     * Flattens the tree depth first, each entry followed by its children one level deeper, so a
     * chapter with two sections yields levels 0, 1, 1; page numbers are null while no layout
     * exists.
     */
    private void addTocEntries(@NonNull List<TocViewEntry> list, @NonNull List<TocEntry> entries,
                               int level) {
        for (TocEntry entry : entries) {
            Integer pageNumber = (mPagedViewLayout != null ? mPagedViewLayout.getPageIndexForPositionMarker(entry.getPositionMarker()) + 1 : null);

            list.add(new TocViewEntry(entry.getName(), level, pageNumber, entry.getPositionMarker()));
            addTocEntries(list, entry.getChildren(), level + 1);
        }
    }

    public void destroy() {
        mLayouter.destroy();
        // With the activity cleared, later postNavigatedToPage calls log and skip the listener.
        mActivity = null;
    }

    private void onThemeChanged() {
        if (mPageSwiper != null) {
            mPageSwiper.reloadData();
        }
    }

    @NonNull
    private Swiper.DataSource getOriginDataSource() {
        return new Swiper.DataSource() {
            @Override
            public int getPageCount() {
                // Reporting 0 pages while there is no layout is what lets setLayoutSpec empty the
                // swiper before relayout.
                return (mPagedViewLayout != null ? mPagedViewLayout.getPageCount() : 0);
            }

            @Nullable
            @Override
            public View getContentForPage(int pageIndex, @NonNull Context context) {
                Assertions.assertTrue(mPageSwiper != null);
                Assertions.assertTrue(mPagedViewLayout != null);

                // The wrapper's swiper view is handed to the layout to build the page view;
                // without one the call throws.
                View adSwiperView = mAdDisplayingDataSource.getSwiperView();

                if (adSwiperView != null) {
                    return mPagedViewLayout.getViewForPage(mTheme, pageIndex, adSwiperView);
                }
                throw new IllegalStateException("No swiper view.");

            }

            @Override
            public void onDidRemovePage(@NonNull View view, int pageIndex) {
            }

            @Override
            public void setListener(@Nullable Listener listener) {
            }
        };
    }

    @NonNull
    private Swiper.Delegate getOriginDelegate() {
        return new Swiper.Delegate() {
            @Override
            public void onPageDidAppear(int pageIndex) {
                Assertions.assertTrue(mPagedViewLayout != null);

                // Only page changes outside a layout change move the reading position, while the
                // page number text is refreshed in both cases.
                if (!mIsChangingLayout) {
                    mCurrentPositionMarker = mPagedViewLayout.getPositionMarker(pageIndex);
                    postPositionChanged();
                }
                postPageNumberChanged();

                if (!mIsChangingLayout) {
                    postNavigatedToPage(pageIndex);
                }
            }

            @Override
            public void onPageDidDisappear(int pageIndex) {
                // empty
            }

            @Override
            public void onPan(float pageIndex, int visibleFirstPage, int visibleLastPage) {
                // empty
            }
        };
    }

    public void setLayoutSpec(@NonNull BookLayoutSpec layoutSpec) {
        // An equal spec returns early, so repeated calls with the same size and settings do not
        // relayout.
        if (mLayoutSpec != null) {
            if (mLayoutSpec.equals(layoutSpec)) {
                return;
            }
        }

        // The presented event is posted once, for the first spec, before the spec is stored.
        final boolean isInitialLayout = (mLayoutSpec == null);

        if (isInitialLayout) {
            postPresented(layoutSpec);
        }

        mLayoutSpec = layoutSpec;
        Log.info("New layout spec " + mLayoutSpec);

        mViewDelegate.onStartLoading();

        // Clearing the layout before the reload leaves the swiper empty and the page number and
        // contents without page numbers until the new layout arrives.
        mPagedViewLayout = null;

        if (mPageSwiper != null) {
            mPageSwiper.reloadData();
        }

        postPageNumberChanged();
        postTocChanged();

        mLayouter.layoutBook(layoutSpec, new Layouter.Callback() {
            @Override
            public void onBookLayout(@Nullable PagedViewLayout layout) {
                // A reference comparison drops callbacks for a spec replaced by a later
                // setLayoutSpec call, so only the latest layout is applied and ends the loading
                // state.
                if (mLayoutSpec == layoutSpec) {
                    mViewDelegate.onEndLoading();

                    if (layout != null) {
                        Log.info("PagedViewLayout done with " + layoutSpec);
                        // The stored marker is mapped onto the new pages, so the same text stays
                        // in view after a change of size or font.
                        int pageIndex = layout.getPageIndexForPositionMarker(mCurrentPositionMarker);
                        onLayoutFinished(layout, pageIndex);
                    } else {
                        Log.error("Creating layout failed, layout spec " + layoutSpec + ".");
                        onLayoutFailed();
                    }
                }
            }
        });
    }

    private void onLayoutFailed() {
    }

    /**
     * Returns 0 when no layout exists, which looks the same as the first page.
     */
    public int getCurrentPageIndex() {
        if (mPagedViewLayout != null) {
            return mPagedViewLayout.getPageIndexForPositionMarker(mCurrentPositionMarker);
        } else {
            return 0;
        }
    }

    @NonNull
    public PositionMarker getCurrentPositionMarker() {
        return mCurrentPositionMarker;
    }

    public int getPageIndexForPositionMarker(@NonNull PositionMarker positionMarker) {
        if (mPagedViewLayout != null) {
            return mPagedViewLayout.getPageIndexForPositionMarker(positionMarker);
        } else {
            return 0;
        }
    }

    /**
     * Whether the swiper shows an ad page now.
     */
    public boolean isOnAdPage() {
        return mAdDisplayingDataSource.isOnAdPage();
    }

    /**
     * The position is posted even without a layout; the swiper only moves when both a layout and a
     * swiper exist, and otherwise the next finished layout uses the stored marker.
     */
    public void setCurrentPositionMarker(@NonNull PositionMarker positionMarker) {
        mCurrentPositionMarker = positionMarker;
        postPositionChanged();

        if (mPagedViewLayout != null) {
            if (mPageSwiper != null) {
                int pageIndex = mPagedViewLayout.getPageIndexForPositionMarker(mCurrentPositionMarker);

                mPageSwiper.setCurrentPageIndex(pageIndex, false);
            }
        }
    }

    private void onLayoutFinished(@NonNull PagedViewLayout pagedViewLayout, int pageIndex) {
        // The layout is set before the reload so that the data source already reports the new page
        // count.
        mPagedViewLayout = pagedViewLayout;
        mIsChangingLayout = true;

        Assertions.assertTrue(mPageSwiper != null);
        mPageSwiper.reloadData();
        mPageSwiper.setCurrentPageIndex(pageIndex, false);

        // Reset before the events below, so later page appearances count as navigation again.
        mIsChangingLayout = false;

        postLayoutChanged(pageIndex);
        postTocChanged();
    }

    private void postPresented(@NonNull BookLayoutSpec layoutSpec) {
        Assertions.assertTrue(mTheme != null);

        mEventListener.onPresented(mBook, mTheme.getIdentifier(), orientation(layoutSpec));
    }

    private void postDismissed() {
        mEventListener.onDismissed(mBook);
    }

    private void postNavigatedToPage(int pageIndex) {
        Assertions.assertTrue(mPagedViewLayout != null);

        if (mActivity == null) {
            Log.debug("Activity is being destroyed, ignoring.");
            return;
        }

        // Page numbers go to the listener one-based.
        mEventListener.onNavigatedToPage(mActivity, mBook, pageIndex + 1, mPagedViewLayout.getPageCount());
    }

    private void postLayoutChanged(int pageIndex) {
        Assertions.assertTrue(mPagedViewLayout != null);

        mEventListener.onLayoutChanged(mBook, orientation(), pageIndex + 1, mPagedViewLayout.getPageCount());
    }

    private void postThemeChanged() {
        Assertions.assertTrue(mTheme != null);

        mEventListener.onThemeChanged(mBook, mTheme.getIdentifier());
    }

    private void postPageNumberChanged() {
        mViewDelegate.onPageNumberChanged();
    }

    private void postPositionChanged() {
        Assertions.assertTrue(mCurrentPositionMarker != null);

        mViewDelegate.onPositionChanged(mCurrentPositionMarker);
    }

    private void postTocChanged() {
        mViewDelegate.onTocChanged();
    }

    @NonNull
    private ReaderUiEventListener.Orientation orientation() {
        Assertions.assertTrue(mLayoutSpec != null);

        return orientation(mLayoutSpec);
    }

    @NonNull
    private static ReaderUiEventListener.Orientation orientation(@NonNull BookLayoutSpec layoutSpec) {
        // Only a strictly wider size counts as landscape, so a 1000 by 1000 size is PORTRAIT.
        return (layoutSpec.getLayoutSize().width > layoutSpec.getLayoutSize().height ? ReaderUiEventListener.Orientation.LANDSCAPE : ReaderUiEventListener.Orientation.PORTRAIT);
    }

    @NonNull
    public Swiper.DataSource getDataSource() {
        return mAdDisplayingDataSource;
    }

    @NonNull
    public Swiper.Delegate getDelegate() {
        return mAdDisplayingDataSource;
    }

    /**
     * Callbacks for the hosting view, fired from the interactor's own event posts.
     */
    public interface ViewDelegate {
        void onStartLoading();
        void onEndLoading();
        void onPageNumberChanged();
        void onPositionChanged(@NonNull PositionMarker position);
        void onTocChanged();
    }
}
