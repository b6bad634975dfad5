/*
 * Keeps a table-of-contents list inside a DrawerLayout in step with the reader. The list's adapter
 * holds the entries passed to setTocList. A click on an entry reports its position marker to the
 * Listener and closes the drawer, and openDrawer scrolls the list to the entry covering the
 * current page before opening. The lock mode starts locked closed and is switched by the opened
 * and closed callbacks, so the user can only swipe a drawer that is already open.
 */
package fi.selbenix.booklibraryui.books;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.List;

class TocViewManager implements DrawerLayout.DrawerListener {
    public interface Listener {
        /**
         * Called when a TOC item is clicked.
         *
         * @param positionMarker the position marker of the clicked entry
         */
        void onTocItemClicked(PositionMarker positionMarker);
    }

    private final TocViewAdapter mTocViewAdapter;
    private final ListView mTocView;
    private final DrawerLayout mDrawerLayout;

    public TocViewManager(@NonNull final ListView tocView, @NonNull DrawerLayout drawerLayout, @NonNull final Listener listener) {
        mTocViewAdapter = new TocViewAdapter(LayoutInflater.from(tocView.getContext()));

        mTocView = tocView;
        mTocView.setAdapter(mTocViewAdapter);
        mTocView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are cast straight to TocViewEntry, so setTocList must supply only those;
                // the listener is told before the drawer starts closing.
                TocViewEntry entry = (TocViewEntry) mTocViewAdapter.getItem(position);
                listener.onTocItemClicked(entry.getPositionMarker());
                closeDrawer();
            }
        });

        mDrawerLayout = drawerLayout;
        // Swiping is only allowed while the drawer is open
        setAllowSwipe(false);
    }

    public boolean isDrawerOpen() {
        return mDrawerLayout.isDrawerOpen(mTocView);
    }

    public boolean canDrawerOpen() {
        // True only once at least one entry has been set through setTocList.
        return mTocViewAdapter.getCount() > 0;
    }

    public void openDrawer(int pageIndex) {
        int pageNumber = pageIndex + 1;
        // pageIndex is zero-based while entries carry one-based page numbers, and scanning from
        // the end picks the last entry that starts at or before the page. For example, pages 1, 5
        // and 12 with pageIndex 6 give page 7, which selects index 1. Entries without a page
        // number are skipped, and if none match, the current selection is kept.
        for (int index = mTocViewAdapter.getCount() - 1; index >= 0; --index) {
            TocViewEntry entry = (TocViewEntry) mTocViewAdapter.getItem(index);
            if (entry.getPageNumber() != null && pageNumber >= entry.getPageNumber()) {
                mTocView.setSelection(index);
                break;
            }
        }
        // Opening from code works despite the locked-closed mode, which blocks only user gestures.
        if (!mDrawerLayout.isDrawerOpen(mTocView)) {
            mDrawerLayout.openDrawer(mTocView);
        }
    }
    public void closeDrawer() {
        if (mDrawerLayout.isDrawerOpen(mTocView)) {
            mDrawerLayout.closeDrawer(mTocView);
        }
    }

    public void updateViews(Theme theme) {
        mTocView.setBackgroundColor(theme.getPageColor());
        mTocViewAdapter.setTheme(theme);
    }

    public void setTocList(@NonNull List<TocViewEntry> tocList) {
        mTocViewAdapter.setTocEntries(tocList);
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        setAllowSwipe(true);
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        setAllowSwipe(false);
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * LOCKED_CLOSED keeps the drawer shut against swipes; UNLOCKED lets the user swipe it closed
     * again.
     */
    private void setAllowSwipe(boolean allowSwipe) {
        if (allowSwipe) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }
}
