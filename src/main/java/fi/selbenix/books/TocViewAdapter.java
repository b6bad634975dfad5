/*
 * Supplies a flat list of TocViewEntry rows to a ListView. Each row shows a title indented by the
 * entry's level and an optional page number, colored from the current Theme. Rows are recycled
 * through a view holder stored in the view's tag. setTheme and setTocEntries replace state and
 * call notifyDataSetChanged so visible rows are rebuilt.
 */
package fi.selbenix.books;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import fi.selbenix.common.Assertions;
import fi.selbenix.common.Helpers;

import java.util.List;

public class TocViewAdapter extends BaseAdapter {
   public static class TocEntryViewHolder {
      public TextView titleLabel;
      public TextView pageNumberLabel;

      private TocEntryViewHolder() {
      }
   }
   private final LayoutInflater mLayoutInflater;
   private Theme mTheme;
   /**
    * Computed once in the constructor as 20 dp converted to pixels for this context.
    */
   private final int mIndentationWidth;
   private List<TocViewEntry> mTocEntries;

   public TocViewAdapter(LayoutInflater layoutInflater) {
      mLayoutInflater = layoutInflater;
      mTheme = Theme.getDefaultTheme(mLayoutInflater.getContext().getResources());
      mIndentationWidth = (int)Helpers.convertDpToPixels(mLayoutInflater.getContext(), 20);
   }

   @Override
   public int getCount() {
      // With no list set, the adapter reports zero rows.
      return (mTocEntries != null ? mTocEntries.size() : 0);
   }

   @Override
   public Object getItem(int position) {
      return (mTocEntries != null ? mTocEntries.get(position) : null);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @SuppressLint("SetTextI18n")
   @Override
   public View getView(int position, View view, ViewGroup parent) {
      // A fresh holder is filled for new views; for recycled views it is replaced by the holder
      // already stored in the tag.
      TocEntryViewHolder viewHolder = new TocEntryViewHolder();
      if (view == null) {
         view = mLayoutInflater.inflate(R.layout.toc_entry, parent, false);
         viewHolder.titleLabel = (TextView) view.findViewById(R.id.tocEntryTitleLabel);
         viewHolder.pageNumberLabel = (TextView) view.findViewById(R.id.tocEntryPageNumberLabel);
         view.setTag(viewHolder);
      } else {
         viewHolder = (TocEntryViewHolder)view.getTag();
      }

      Assertions.assertTrue(mTocEntries != null);
      TocViewEntry entry = mTocEntries.get(position);
      viewHolder.titleLabel.setText(entry.getTitle());
      LinearLayout.LayoutParams titleLabelParams = (LinearLayout.LayoutParams) viewHolder.titleLabel.getLayoutParams();
      // Level 0 is bold with no margin, and deeper levels are light with a margin of level times
      // the indent width. For example, if 20 dp converts to 40 px, level 2 gets 80 px. Both
      // branches set the margin because recycled rows keep their previous layout params.
      if (entry.getIndentationLevel() == 0) {
         viewHolder.titleLabel.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
         titleLabelParams.leftMargin = 0;
      } else {
         viewHolder.titleLabel.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
         titleLabelParams.leftMargin = entry.getIndentationLevel() * mIndentationWidth;
      }

      // A null page number clears the label so a recycled row does not show a stale number.
      if (entry.getPageNumber() != null) {
         viewHolder.pageNumberLabel.setText(Integer.toString(entry.getPageNumber()));
      } else {
         viewHolder.pageNumberLabel.setText(null);
      }

      viewHolder.titleLabel.setTextColor(mTheme.getTocEntryTitleColor());
      // The mask keeps the RGB bits and ANDs the alpha with 0x66. For example, opaque 0xFF202020
      // becomes 0x66202020, so page numbers appear as a faded text color.
      viewHolder.pageNumberLabel.setTextColor(mTheme.getTextColor() & 0x66ffffff);

      return view;
   }

   public void setTheme(Theme theme) {
      mTheme = theme;
      notifyDataSetChanged();
   }

   public void setTocEntries(List<TocViewEntry> tocEntries) {
      mTocEntries = tocEntries;
      notifyDataSetChanged();
   }
}
