/*
 * Binds a TOC ListView inside a DrawerLayout to a TocViewAdapter. Row clicks are forwarded to a
 * Listener as PositionMarkers, and the drawer then closes. The drawer starts locked closed, so it
 * opens through openDrawer rather than by swiping. While this object is registered as the layout's
 * drawer listener, the drawer unlocks when it opens and relocks when it closes.
 */
package fi.selbenix.books;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.List;

public class TocViewManager implements DrawerLayout.DrawerListener {
   public interface Listener {
      void onTocItemClicked(PositionMarker positionMarker);
   }
   private final DrawerLayout mDrawerLayout;
   private final TocViewAdapter mTocViewAdapter;
   private final ListView mTocView;

   public TocViewManager(ListView view, DrawerLayout drawerLayout, final Listener listener) {
      mTocViewAdapter = new TocViewAdapter(LayoutInflater.from(view.getContext()));

      mTocView = view;
      mTocView.setAdapter(mTocViewAdapter);
      mTocView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row object is the adapter's TocViewEntry at that position, so its marker reaches
            // the listener before the drawer closes.
            final TocViewEntry entry = (TocViewEntry)mTocViewAdapter.getItem(position);
            listener.onTocItemClicked(entry.getPositionMarker());
            closeDrawer();
         }
      });

      mDrawerLayout = drawerLayout;
      // The drawer is locked closed from the start so an edge swipe cannot open an empty or
      // unpositioned TOC.
      setAllowSwipe(false);
   }

   private void setAllowSwipe(boolean allowSwipe) {
      if (allowSwipe) {
         mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
      } else {
         mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
      }
   }

   /**
    * Returns true only when the adapter has at least one row.
    */
   public boolean canDrawerOpen() {
      if (mTocViewAdapter.getCount() > 0) {
         return true;
      }
      return false;
   }

   public void closeDrawer() {
      if (mDrawerLayout.isDrawerOpen(mTocView)) {
         mDrawerLayout.closeDrawer(mTocView, true);
      }
   }

   public boolean isDrawerOpen() {
      return mDrawerLayout.isDrawerOpen(mTocView);
   }

   @Override
   public void onDrawerClosed(View view) {
      setAllowSwipe(false);
   }

   @Override
   public void onDrawerOpened(View view) {
      setAllowSwipe(true);
   }

   @Override
   public void onDrawerSlide(View view, float v) {
   }

   @Override
   public void onDrawerStateChanged(int i) {
   }

   /**
    * Scans from the end for the last row whose page number is at most pageNumber + 1, skipping
    * rows without one. For example, with rows on pages 1, 5 and 9 and pageNumber 6, the target is
    * 7 and the row on page 5 is selected. If no row matches, the selection is left unchanged.
    */
   public void openDrawer(int pageNumber) {
      int targetPosition = pageNumber + 1;
      for (int i = mTocViewAdapter.getCount() - 1; i >= 0; i--) {
         final TocViewEntry tocViewEntry = (TocViewEntry) mTocViewAdapter.getItem(i);
         if (tocViewEntry.getPageNumber() != null && targetPosition >= tocViewEntry.getPageNumber()) {
            mTocView.setSelection(i);
            break;
         }
      }

      if (!mDrawerLayout.isDrawerOpen(mTocView)) {
         mDrawerLayout.openDrawer(mTocView, true);
      }
   }

   public void setTocList(List<TocViewEntry> tocEntries) {
      mTocViewAdapter.setTocEntries(tocEntries);
   }

   /**
    * The list background takes the page color, and the adapter rebuilds its rows with the new
    * title and text colors.
    */
   public void updateViews(Theme theme) {
      mTocView.setBackgroundColor(theme.getPageColor());
      mTocViewAdapter.setTheme(theme);
   }
}
