/*
 * Opens one book named by the "guid" intent extra, loads its model asynchronously, then builds a
 * ReadingInteractor that drives a page swiper inside a drawer layout with a table-of-contents list
 * and a toolbar on top. onCreate sets up the library, book and style state first, then builds the
 * views, applies the theme and starts loading. The interactor, swiper and page number label are
 * created only after the stored reading position has been read. Layout passes, configuration
 * changes and font-size choices all go through checkLayoutSpecChange, which hands the measured
 * page size and font size to the interactor. The interactor's layout events are relayed through a
 * PublishSubject that triggers the first synced-position prompt, and every subscription sits in a
 * CompositeDisposable that is cleared in onDestroy.
 */
package fi.selbenix.booklibraryui.books;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import fi.selbenix.ads.Ad;
import fi.selbenix.ads.AdManager;
import fi.selbenix.common.Assertions;
import fi.selbenix.common.Guid;
import fi.selbenix.common.Helpers;
import fi.selbenix.common.IntSize;
import fi.selbenix.common.Log;
import fi.selbenix.rxjava.disposables.CompositeDisposable;
import fi.selbenix.rxjava.subjects.PublishSubject;
import fi.selbenix.swiper.SwiperView;

import java.io.File;

/**
 * Reading screen that also acts as the ad provider for its book: getAd resolves ads through the
 * library's AdManager and this book's container directory.
 */
public class ReadingActivity extends AppCompatActivity implements RichieAdsAdProvider {
    private Library mLibrary;
    private Book mBook;
    private SwiperView mPageSwiper;
    private FrameLayout mContentLayout;
    private FrameLayout mPageContentLayout;
    private ActionBarViewHolder mActionBarViewHolder;
    private TextView mPageNumberLabel;
    private ProgressBar mSpinner;
    private StyleManager mStyleManager;
    /**
     * Emits true each time the interactor reports onLayoutChanged through forwardingEventListener;
     * createInteractor subscribes to its first element to ask about a synced position.
     */
    private PublishSubject<Boolean> mLayoutChangedObservable;
    private ReadingInteractor mReadingInteractor;
    private SettingsDialogViewHolder mSettingsDialogViewHolder;
    private TocViewManager mTocViewManager;
    /**
     * Gates askUserForPositionChoice. It is set true in onCreate and onResume, cleared when the
     * interactor reports a position change, and cleared after a sync result for which the user was
     * asked.
     */
    private boolean mMayShowPositionAlert;
    /**
     * Holds every Rx subscription made here so onDestroy can drop them all at once.
     */
    private CompositeDisposable mDisposeBag;
    private AdManager mAdManager;
    private File mAdContainerDirectory;
    private AdPlacementProvider mAdPlacementsStore;
    /**
     * Non-null only when the library supplies a synced reading position provider; all sync
     * prompting is skipped otherwise.
     */
    private SyncedPositionController mSyncedPositionController;
    private BookEventReceiver mBookEventReceiver;

    /**
     * Handed to BookEventReceiver; when the receiver invokes it, the activity finishes.
     */
    private final BookEventReceiver.Listener mBookEventListener = this::finish;

    /**
     * Wraps the library's listener so each callback is forwarded unchanged, with two callbacks
     * adding local behaviour. The library listener and the subject are captured into locals when
     * this is built, so initLibraryAndBook and the subject creation in onCreate must already have
     * run, as the assertions check.
     */
    private ReaderUiEventListener forwardingEventListener() {
        Assertions.assertTrue(mLibrary != null);
        Assertions.assertTrue(mLayoutChangedObservable != null);

        final ReaderUiEventListener libraryEventListener = mLibrary.getReaderUiEventListener();
        final PublishSubject<Boolean> layoutChangedObservable = mLayoutChangedObservable;

        return new ReaderUiEventListener() {
            @Override
            public void onTocOpened(Book book) {
                libraryEventListener.onTocOpened(book);
            }

            @Override
            public void onTocClosed(Book book) {
                libraryEventListener.onTocClosed(book);
            }

            @Override
            public void onNavigatedToPage(Activity activity, Book book, int pageIndex, int pageCount) {
                libraryEventListener.onNavigatedToPage(activity, book, pageIndex, pageCount);
                // Moving to another page hides the action bar. The null check covers a callback
                // arriving before configureActionBar has created the holder.
                if (mActionBarViewHolder != null) {
                    mActionBarViewHolder.toggleActionBarVisibility(false);
                }
            }

            @Override
            public void onFontSizeChanged(Book book, int fontSizeScale) {
                libraryEventListener.onFontSizeChanged(book, fontSizeScale);
            }

            @Override
            public void onThemeChanged(Book book, String theme) {
                libraryEventListener.onThemeChanged(book, theme);
            }

            @Override
            public void onLayoutChanged(Book book, Orientation orientation, int width, int height) {
                libraryEventListener.onLayoutChanged(book, orientation, width, height);
                // Feeds the subject so the first-element subscription in createInteractor can
                // prompt for the synced position once pages have a layout.
                layoutChangedObservable.onNext(true);
            }

            @Override
            public void onPresented(Book book, String name, Orientation orientation) {
                libraryEventListener.onPresented(book, name, orientation);

            }

            @Override
            public void onDismissed(Book book) {
                libraryEventListener.onDismissed(book);
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restoring from saved state is not handled. finish() is requested before super.onCreate,
        // and the isFinishing check below then returns before any setup, leaving every field null.
        if (savedInstanceState != null) {
            Log.debug("Restoring the activity is not currently supported. Finishing.");
            finish();
        }

        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }

        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Must come before createView and startLoadingBook: createView only shows the spinner when
        // mBook is set, and startLoadingBook asserts it.
        initLibraryAndBook();

        final SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        mStyleManager = new StyleManager(preferences, this);
        mLayoutChangedObservable = PublishSubject.create();
        mDisposeBag = new CompositeDisposable();
        mMayShowPositionAlert = true;

        createView();
        updateUIWithTheme();
        startLoadingBook();

        // Re-prompts whenever the sync controller reports a new position after returning to the
        // foreground. The prompt is still subject to mMayShowPositionAlert.
        if (mSyncedPositionController != null) {
            mDisposeBag.add(
                    mSyncedPositionController.afterForegroundPositionUpdate().subscribe(v -> {
                        askUserForPositionChoice();
                    }));
        }
    }

    @Override
    public void onDestroy() {
        // Every step is null-checked because onCreate may have returned early after finish(), or
        // loading may have failed, leaving these fields unset.
        if(mBookEventReceiver != null){
            mBookEventReceiver.onDestroy();
        }
        if (mReadingInteractor != null) {
            // Reports dismissal before destroying the interactor, so the dismissal event is sent
            // while the interactor still exists.
            mReadingInteractor.onDismissed();
            mReadingInteractor.destroy();
        }
        if (mBook != null) {
            // Drops the ad placement provider that AdPlacementProviderHolder keeps for this book's
            // guid.
            AdPlacementProviderHolder.remove(mBook.getGuid());
        }
        if (mDisposeBag != null) {
            mDisposeBag.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the foreground allows the synced-position prompt again, but only when
        // syncing is available.
        if (mSyncedPositionController != null) {
            mMayShowPositionAlert = true;
            mSyncedPositionController.onResume();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A new configuration can change the page size, so the layout spec is recomputed and
        // pushed to the interactor.
        checkLayoutSpecChange();
    }

    /**
     * Resolves the library singleton, the book and its ad and sync helpers from the "guid" extra.
     * An extra that Guid.newGuid cannot turn into a guid stops creation with
     * IllegalStateException.
     */
    private void initLibraryAndBook() {
        Intent intent = getIntent();
        final String bookGuid = intent.getStringExtra("guid");
        Log.info("Opening book " + bookGuid);
        mLibrary = LibraryProvider.getInstance();
        final Guid guid = Guid.newGuid(bookGuid);
        if (guid == null) {
            throw new IllegalStateException("Guid is null.");
        }
        mAdManager = mLibrary.adManager();
        mAdContainerDirectory = mLibrary.pathForGuid(guid);
        mBook = mLibrary.getBook(guid);
        // Registers a receiver for events about this guid; its listener finishes the activity.
        mBookEventReceiver = new BookEventReceiver(this, guid);
        mBookEventReceiver.setListener(mBookEventListener);
        Assertions.assertTrue(mBook != null);
        // May be null, in which case ads get no placements: PositionedAdProvider's fetcher then
        // completes with null.
        mAdPlacementsStore = AdPlacementProviderHolder.get(mBook.getGuid());
        SyncedReadingPositionProvider syncedReadingPositionProvider = mLibrary.syncedReadingPositionProvider();
        if (syncedReadingPositionProvider != null) {
            mSyncedPositionController = new SyncedPositionController(syncedReadingPositionProvider);
        }
        // Requests placements at startup. The completion here only writes a debug log; after
        // loading, placements are requested again through PositionedAdProvider.
        if (mAdPlacementsStore != null) {
            mAdPlacementsStore.adPlacements(mBook.getGuid(), (value, error) -> {
                Log.debug("");
            });
        }
    }

    /**
     * Called only from the readStoredPosition callback once the model has loaded. The assertions
     * list the state that onCreate and initLibraryAndBook must already have set.
     */
    private void createInteractor(Layouter layouter, Toc toc, ReadingPositionPersister positionPersister, final PositionMarker startPositionMarker, PositionedAdProvider positionedAdProvider) {
        Assertions.assertTrue(mBook != null);
        Assertions.assertTrue(mStyleManager != null);
        Assertions.assertTrue(mAdContainerDirectory != null);
        Assertions.assertTrue(mAdManager != null);
        Assertions.assertTrue(mLayoutChangedObservable != null);
        Assertions.assertTrue(mDisposeBag != null);
        final AdManagerAdLoader adManagerAdLoader = new AdManagerAdLoader(mAdContainerDirectory, mAdManager);

        mReadingInteractor = new ReadingInteractor(this, layouter, toc, mBook, forwardingEventListener(), startPositionMarker, new ReadingInteractor.ViewDelegate() {
            @Override
            public void onTocChanged() {
                // Refreshes the TOC list whenever the interactor's contents change; the drawer may
                // not exist yet, hence the null check.
                Assertions.assertTrue(mReadingInteractor != null);
                if (mTocViewManager != null) {
                    mTocViewManager.setTocList(mReadingInteractor.getTocList());
                }
            }

            @Override
            public void onPageNumberChanged() {
                updatePageNumber();
            }

            @Override
            public void onPositionChanged(PositionMarker positionMarker) {
                // Persists each new position under the book's guid. It also turns off the
                // synced-position prompt, because the reader has already moved on their own.
                positionPersister.storePosition(mBook.getGuid(), positionMarker);
                mMayShowPositionAlert = false;
            }

            @Override
            public void onStartLoading() {
                // The spinner is created, or reused if one already exists, and then tinted to the
                // current theme.
                createLoadingSpinner();
                updateSpinnerTheming();
            }

            @Override
            public void onEndLoading() {
                removeLoadingSpinner();
            }
        });

        // Ask for the reading position after the first layout change
        mDisposeBag.add(
                mLayoutChangedObservable.firstElement().subscribe(v -> {
                    askUserForPositionChoice();
                }));

        // Also theme.
        mReadingInteractor.setTheme(mStyleManager.getTheme());
    }

    /**
     * Builds the view tree: a DrawerLayout root holding a content FrameLayout with the page area
     * and toolbar, plus a left-edge ListView for the TOC.
     */
    private void createView() {
        // Root view is a drawer layout
        @SuppressLint("RtlHardcoded") final DrawerLayout drawer = new DrawerLayout(this);

        // Create the content view. Delegate it to the drawer.

        mContentLayout = new FrameLayout(this);

        // Single taps anywhere on the page toggle the action bar.
        final GestureDetector tapDetector = new GestureDetector(this,
                new SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        if (mActionBarViewHolder != null) {
                            mActionBarViewHolder.toggleActionBarVisibility();
                        }
                        return super.onSingleTapUp(e);
                    }
                });

        // Page content includes the page layout (swiper view) and page number.
        // Touch events are intercepted to detect single taps that toggle the action bar.
        mPageContentLayout = new FrameLayout(this) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent e) {
                // The detector sees each event during interception, but the default result is
                // returned, so children such as the swiper still receive their swipes.
                tapDetector.onTouchEvent(e);
                return super.onInterceptTouchEvent(e);
            }
        };
        mPageContentLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Add content views to the drawer
        mContentLayout.addView(mPageContentLayout);
        drawer.addView(mContentLayout);

        // TOC list view. Style is done elsewhere. Add to the drawer.
        final ListView tocListView = new ListView(this);
        tocListView.setDividerHeight(0);
        // The TOC panel is either full width or 384 dp converted to pixels, chosen by a boolean
        // resource.
        int layoutWidth = getResources().getBoolean(R.bool.fullWidthTocView) ? ViewGroup.LayoutParams.MATCH_PARENT : (int)Helpers.convertDpToPixels(this, 384);
        final DrawerLayout.LayoutParams tocViewParams = new DrawerLayout.LayoutParams(layoutWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        // LEFT gravity makes this child the drawer that slides in from the left edge, which is why
        // the RtlHardcoded lint warning is suppressed above.
        tocViewParams.gravity = Gravity.LEFT;
        tocListView.setLayoutParams(tocViewParams);
        drawer.addView(tocListView);

        // A chosen TOC entry jumps the reader there; it is ignored while the book is still loading
        // and no interactor exists.
        mTocViewManager = new TocViewManager(tocListView, drawer, position -> {
            // Selected position. Set as current marker.
            final ReadingInteractor readingInteractor = mReadingInteractor;
            if (readingInteractor != null) {
                readingInteractor.setCurrentPositionMarker(position);
            }
        });
        // TocViewManager also follows drawer open and close events as a drawer listener.
        drawer.addDrawerListener(mTocViewManager);

        // Add root view
        setContentView(drawer, matchParentLayoutParams());

        // Create an action bar on top of the content
        configureActionBar();

        // Show loading spinner (if we have a book)
        if (mBook != null) {
            // Shows the spinner and starts watching layout passes, so the page size can reach the
            // interactor once it exists.
            createLoadingSpinner();
            startListeningToLayout();
        }
    }

    /**
     * Builds the custom toolbar and adds it to mContentLayout after the page area, so the
     * FrameLayout draws it above the pages.
     */
    private void configureActionBar() {
        final Toolbar toolbar = new Toolbar(this, null);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.books_action_bar_height));
        toolbar.setLayoutParams(params);

        // Get the action bar container view.
        final LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent, so its layout params are set explicitly below.
        final View actionBarContainerLayout = inflater.inflate(R.layout.reading_activity_action_bar_layout, null);
        final ViewGroup.LayoutParams actionBarContainerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        actionBarContainerLayout.setLayoutParams((actionBarContainerParams));

        final float elevation = getResources().getDimension(R.dimen.books_action_bar_elevation);
        toolbar.setElevation(elevation);

        toolbar.addView(actionBarContainerLayout);

        // Configure the action bar view children
        final ImageButton tocButton = actionBarContainerLayout.findViewById(R.id.tocButton);
        tocButton.setOnClickListener(view -> onClickedTocButton(view));
        final TextView bookTitleLabel = actionBarContainerLayout.findViewById(R.id.bookTitleLabel);
        // INVISIBLE rather than GONE keeps the title's space in the toolbar layout.
        if (getResources().getBoolean(R.bool.showTitleInActionBar)) {
            bookTitleLabel.setVisibility(View.VISIBLE);
        } else {
            bookTitleLabel.setVisibility(View.INVISIBLE);
        }
        final TextView themeButton = actionBarContainerLayout.findViewById(R.id.themeButton);
        themeButton.setOnClickListener(view -> onClickedThemeButton(view));

        mActionBarViewHolder = new ActionBarViewHolder(toolbar, tocButton, bookTitleLabel, themeButton);

        if (mContentLayout != null) {
            mContentLayout.addView(toolbar);
        }
    }

    /**
     * Starts the asynchronous model load at the display's density scale. A null result means
     * failure.
     */
    private void startLoadingBook() {
        Assertions.assertTrue(mBook != null);
        final float displayScale = getDisplayDpiScale();
        mBook.modelReader().startLoadingModel(displayScale, loadingResult -> {
            if (loadingResult != null) {
                onBookLoadingSuccess(loadingResult);
            } else {
                onBookLoadingFailed();
            }
        });
    }

    /**
     * Reads the stored position first and builds everything else in its callback. The title is set
     * before updateUIWithTheme, which passes getTitle() to the action bar. The interactor must
     * exist before the swiper and page label, both of which read from it.
     */
    private void onBookLoadingSuccess(final ModelReader.LoadingResult loadingResult) {
        Assertions.assertTrue(mLibrary != null);
        Assertions.assertTrue(mBook != null);
        final ReadingPositionPersister positionPersister = mLibrary.getReadingPositionPersister();
        // Supplies ad placements on demand. Without a placements store the completion gets (null,
        // null) at once.
        PositionedAdProvider positionedAdProvider = new PositionedAdProvider((completion) -> {
            if (mAdPlacementsStore != null) {
                mAdPlacementsStore.adPlacements(mBook.getGuid(), completion);
            } else {
                completion.onCompletion(null, null);
            }
        }, loadingResult.getToc());
        positionPersister.readStoredPosition(mBook.getGuid(), loadingResult.getPositionConverter(), (marker) -> {
            updateTitleFromBook(loadingResult.getBookInfo());
            createInteractor(loadingResult.getLayouter(), loadingResult.getToc(), positionPersister, marker, positionedAdProvider);
            createPageSwiper();
            createPageNumberLabel();
            updateUIWithTheme();
        });
    }

    /**
     * Clears mBook so later checks, such as in askUserForPositionChoice, skip book work. The
     * dialog's OK button does nothing, so the empty activity stays open until dismissed.
     */
    private void onBookLoadingFailed() {
        mBook = null;
        removeLoadingSpinner();

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.book_loading_failed_dialog_title);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.book_loading_failed_dialog_ok_button, (dialog, which) -> {
        });
        builder.show();
    }

    /**
     * Derives the page size from the swiper's drawing rectangle, minus the page-number label when
     * the bottom bar is shown. Example: a 1080×1920 swiper with an 80 px label gives 1080×1840. It
     * returns null while either side is zero or less, that is, before layout.
     */
    private BookLayoutSpec currentBookLayoutSpec() {
        // page swiper is size of view
        Assertions.assertTrue(mPageSwiper != null);
        Assertions.assertTrue(mPageNumberLabel != null);
        Assertions.assertTrue(mStyleManager != null);
        final Rect drawingRectangle = new Rect();
        mPageSwiper.getDrawingRect(drawingRectangle);
        final IntSize pageSize = new IntSize(drawingRectangle.width(), drawingRectangle.height());

        if (showBottomBar()) {
            final Rect pageNumberRectangle = new Rect();
            mPageNumberLabel.getDrawingRect(pageNumberRectangle);
            pageSize.height -= pageNumberRectangle.height();
        }
        if (pageSize.width > 0 && pageSize.height > 0) {
            // page size is available
            return new BookLayoutSpec(pageSize, mStyleManager.getFontSize());
        } else {
            // page size is not available yet
            return null;
        }
    }

    /**
     * Does nothing before the interactor exists or while the page has no size yet.
     */
    private void checkLayoutSpecChange() {
        if (mReadingInteractor == null) {
            return;
        }
        final BookLayoutSpec layoutSpec = currentBookLayoutSpec();
        if (layoutSpec == null) return;
        mReadingInteractor.setLayoutSpec(layoutSpec);
    }

    private void createPageNumberLabel() {
        Assertions.assertTrue(mPageContentLayout != null);
        mPageNumberLabel = new TextView(this);
        updatePageNumber();
        mPageNumberLabel.setTextSize(18);
        // Bottom padding is in pixels and keeps the number off the screen edge.
        mPageNumberLabel.setPadding(0, 0, 0, 15);
        mPageNumberLabel.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mPageNumberLabel.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        mPageContentLayout.addView(mPageNumberLabel);
    }

    /// Creates the page swiper.
    private void createPageSwiper() {
        Assertions.assertTrue(mReadingInteractor != null);
        Assertions.assertTrue(mPageContentLayout != null);

        SwiperView swiperView = new SwiperView(this, mReadingInteractor.getDataSource(), mReadingInteractor.getDelegate());
        mPageSwiper = swiperView;
        mReadingInteractor.setPageSwiper(mPageSwiper);
        // Inserted at index 0 so the spinner and page number label, added to the same FrameLayout,
        // stay drawn above the pages.
        mPageContentLayout.addView(mPageSwiper, 0, matchParentLayoutParams());
    }

    /**
     * The page number is shown only when the swiper is at least 450 dp tall. At a scale of 2.0,
     * 1600 px gives 800 dp and shows it; 800 px gives 400 dp and hides it. It stays false until
     * layout gives a size.
     */
    private boolean showBottomBar() {
        Assertions.assertTrue(mPageSwiper != null);
        /// If the page height is too small, don't show the page number
        final Rect drawingRectangle = new Rect();
        mPageSwiper.getDrawingRect(drawingRectangle);
        if (drawingRectangle.width() > 0 && drawingRectangle.height() > 0) {
            final float height = convertPxToDpiPoints(drawingRectangle.height());
            final float minUsefulHeight = 450.0f;
            return height >= minUsefulHeight;
        }
        return false;  // don't show until we have layout sizes
    }

    private void updatePageNumberVisibility() {
        if (mPageNumberLabel == null) return;
        // Ad pages never show a page number.
        final boolean isOnAdPage = mReadingInteractor != null && mReadingInteractor.isOnAdPage();
        if (showBottomBar() && !isOnAdPage) {
            mPageNumberLabel.setVisibility(View.VISIBLE);
        } else {
            mPageNumberLabel.setVisibility(View.INVISIBLE);
        }
    }

    private void startListeningToLayout() {
        Assertions.assertTrue(mPageContentLayout != null);
        // Fires on every layout pass of the page area and is never removed, so both updates below
        // must be cheap and repeat safely.
        mPageContentLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Log.debug("Global on layout change");
            onViewLayoutChanged();
        });
    }

    private void onViewLayoutChanged() {
        updatePageNumberVisibility();
        checkLayoutSpecChange();
    }

    /**
     * Divides pixels by the density scale, e.g. 900 px at 3.0 is 300 dp.
     */
    private float convertPxToDpiPoints(final int x) {
        return x / getDisplayDpiScale();
    }

    private float getDisplayDpiScale() {
        return Helpers.getDisplayDpiScale(this);
    }

    private static FrameLayout.LayoutParams matchParentLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Repeat calls keep the single existing spinner.
     */
    private void createLoadingSpinner() {
        Assertions.assertTrue(mPageContentLayout != null);
        if (mSpinner != null) {
            return;  // already exists
        }

        mSpinner = new ProgressBar(this, null,
                android.R.attr.progressBarStyleLarge);
        mSpinner.setIndeterminate(true);

        final FrameLayout.LayoutParams frameLayoutParams =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER);
        mSpinner.setLayoutParams(frameLayoutParams);
        mPageContentLayout.addView(mSpinner);
    }

    private void updateSpinnerTheming() {
        Assertions.assertTrue(mStyleManager != null);
        final Theme theme = mStyleManager.getTheme();
        Assertions.assertTrue(mSpinner != null);
        // MULTIPLY tints the spinner drawable with the theme's inactive colour.
        mSpinner.getIndeterminateDrawable().setColorFilter(theme.getInactiveColor(), PorterDuff.Mode.MULTIPLY);
    }

    private void removeLoadingSpinner() {
        if (mSpinner == null) {
            return; // doesn't exist
        }

        // Detaches the spinner from whichever view holds it and forgets it, so
        // createLoadingSpinner can make a new one later.
        ViewGroup parentView = (ViewGroup) mSpinner.getParent();
        parentView.removeView(mSpinner);
        mSpinner = null;
    }

    private void updatePageNumber() {
        Assertions.assertTrue(mReadingInteractor != null);
        Assertions.assertTrue(mPageNumberLabel != null);
        mPageNumberLabel.setText(mReadingInteractor.getPageNumberText());
    }

    private void updateTitleFromBook(final BookInfo bookInfo) {
        setTitle(bookInfo.getTitle());
    }

    /**
     * Runs in onCreate before loading, after loading and on each theme choice, so every part that
     * may not exist yet is checked for null.
     */
    private void updateUIWithTheme() {
        Assertions.assertTrue(mStyleManager != null);
        final Theme theme = mStyleManager.getTheme();

        Assertions.assertTrue(mPageContentLayout != null);

        final ReadingInteractor readingInteractor = mReadingInteractor;
        if (readingInteractor != null) {
            readingInteractor.setTheme(theme);
        }

        mPageContentLayout.setBackgroundColor(theme.getPageColor());

        if (mSpinner != null) {
            updateSpinnerTheming();
        }

        if (mPageNumberLabel != null) {
            mPageNumberLabel.setTextColor(theme.getInactiveColor());
        }

        if (mPageSwiper != null) {
            mPageSwiper.setBackgroundColor(theme.getPageColor());
        }

        Window window = getWindow();
        // The status bar stays black whatever the theme.
        window.setStatusBarColor(Color.BLACK);

        if (mActionBarViewHolder != null) {
            mActionBarViewHolder.updateViews(theme, getTitle().toString());
        }
        if (mTocViewManager != null) {
            mTocViewManager.updateViews(theme);
        }
    }

    /**
     * Toggles the TOC drawer. When opening, it passes the current page index, or 0 before the
     * interactor exists, so the drawer can reflect the reader's place.
     */
    private void onClickedTocButton(View sender) {
        final TocViewManager tocViewManager = mTocViewManager;
        if (tocViewManager == null) {
            return;
        }
        if (!tocViewManager.canDrawerOpen()) {
            return;
        }

        if (!tocViewManager.isDrawerOpen()) {
            int pageIndex = 0;
            final ReadingInteractor readingInteractor = mReadingInteractor;
            if (readingInteractor != null) {
                pageIndex = readingInteractor.getCurrentPageIndex();
            }
            tocViewManager.openDrawer(pageIndex);
        } else {
            tocViewManager.closeDrawer();
        }
    }

    private void onClickedThemeButton(View sender) {
        Assertions.assertTrue(mActionBarViewHolder != null);
        // Dialog items are sized from the action bar's height.
        final int itemHeight = mActionBarViewHolder.getActionBarHeight();
        final SettingsDialogCreator.Result result = SettingsDialogCreator.createSettingsDialog(this, Theme.getThemes(), itemHeight, 11, this.getResources().getBoolean(R.bool.centerThemeDialog), new SettingsDialogCreator.Listener() {
            @Override
            public void onSelectedFontSize(int fontSizeIndex) {
                Assertions.assertTrue(mSettingsDialogViewHolder != null);
                Assertions.assertTrue(mStyleManager != null);
                mSettingsDialogViewHolder.updateViews(fontSizeIndex, mStyleManager.getTheme(), true);
                // The chosen index is mapped to a font size, saved, and used at once to lay pages
                // out again.
                final int fontSize = BookLayoutSpec.fontSizeFromSizeIndex(fontSizeIndex);
                mStyleManager.setFontSize(fontSize);
                checkLayoutSpecChange();
            }

            @Override
            public void onSelectedTheme(Theme theme) {
                Assertions.assertTrue(mSettingsDialogViewHolder != null);
                Assertions.assertTrue(mStyleManager != null);
                mStyleManager.setTheme(theme);
                updateSettingsDialog();
                // Stores the theme, then refreshes the dialog and every themed view.
                updateUIWithTheme();
            }
        });
        // The listener callbacks assert this holder; they fire only after the dialog is shown
        // below, by which time it has been assigned.
        mSettingsDialogViewHolder = result.viewHolder;
        updateSettingsDialog();
        result.dialog.show();
    }

    /**
     * Syncs the dialog with the saved settings by mapping the stored font size back to its index.
     */
    private void updateSettingsDialog() {
        Assertions.assertTrue(mSettingsDialogViewHolder != null);
        Assertions.assertTrue(mStyleManager != null);
        final int fontSize = mStyleManager.getFontSize();
        final int fontSizeIndex = BookLayoutSpec.indexFromFontSize(fontSize);
        mSettingsDialogViewHolder.updateViews(fontSizeIndex, mStyleManager.getTheme(), false);
    }

    /**
     * Prompts only when a book, an interactor and a sync controller all exist and the gate is
     * still open. The result moves the reader to the chosen position.
     */
    private void askUserForPositionChoice() {
        Assertions.assertTrue(mDisposeBag != null);
        if (mBook != null && mReadingInteractor != null && mSyncedPositionController != null) {
            if (!mMayShowPositionAlert) {
                return;
            }
            mDisposeBag.add(mSyncedPositionController.position(mReadingInteractor, mBook.getGuid(), this).subscribe(result -> {
                mReadingInteractor.setCurrentPositionMarker(result.getPositionMarker());
                // Once the user has actually been asked, no further prompt appears until onResume
                // reopens the gate.
                mMayShowPositionAlert = !result.getDidAskUser();
            }, error -> {
                Log.warn("Failed to get position: " + error);
            }));
        }
    }

    /**
     * Throws IllegalStateException when the ad manager or the container directory is missing;
     * otherwise the ad is fetched by its identifier from this book's directory.
     */
    @Override
    public Ad getAd(RichieAd ad) {
        final AdManager adManager = mAdManager;
        final File adContainerDirectory = mAdContainerDirectory;
        if (adManager == null || adContainerDirectory == null) {
            throw new IllegalStateException("Ad loading not set up correctly.");
        }
        return adManager.getAd(ad.identifier, adContainerDirectory);
    }
}
