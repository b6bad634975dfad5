/*
 * A ListView adapter that shows a flat list of table-of-contents rows. Each row has its title
 * indented by its level and an optional page number, coloured from the current theme. The list and
 * theme are swapped in through setters, and each swap tells the view to redraw. Row views are
 * reused through a tag-stored view holder.
 */
package fi.selbenix.booklibraryui.books;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import fi.selbenix.booklibraryui.R;
import fi.selbenix.common.Assertions;
import fi.selbenix.common.Helpers;

import java.util.List;

class TocViewAdapter extends BaseAdapter {

    public TocViewAdapter(final LayoutInflater layoutInflater) {
        mLayoutInflater = layoutInflater;
        // Starts with the context's default theme until setTheme is called.
        mTheme = Theme.getDefaultTheme(layoutInflater.getContext());
        // One indentation step is 20 dp, in pixels. For example, level 2 gets a left margin of 40
        // dp.
        mIndentationWidth = (int)Helpers.convertDpToPixels(layoutInflater.getContext(), 20.0f);
    }

    @SuppressWarnings("unused")
    public void setTheme(final Theme theme) {
        mTheme = theme;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mTocEntries != null) {
            return mTocEntries.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(final int position) {
        if (mTocEntries != null) {
            return mTocEntries.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // This new holder is used only when a fresh row is inflated. A reused row takes the holder
        // stored in its tag instead.
        TocEntryViewHolder viewHolder = new TocEntryViewHolder();

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.toc_entry, parent, false);
            viewHolder.titleLabel = (TextView)convertView.findViewById(R.id.tocEntryTitleLabel);
            viewHolder.pageNumberLabel = (TextView)convertView.findViewById(R.id.tocEntryPageNumberLabel);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TocEntryViewHolder)convertView.getTag();
        }

        // getCount is 0 while the list is null, so rows are requested only after setTocEntries has
        // supplied one.
        Assertions.assertTrue(mTocEntries != null);
        final TocViewEntry entry = mTocEntries.get(position);

        viewHolder.titleLabel.setText(entry.getTitle());

        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)viewHolder.titleLabel.getLayoutParams();
        // Top-level rows are bold with no margin. Deeper rows use a light font and a margin of
        // level × one step. The margin is reset on every bind, because reused rows keep their old
        // params.
        if (entry.getIndentationLevel() == 0) {
            viewHolder.titleLabel.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            layoutParams.leftMargin = 0;
        } else {
            viewHolder.titleLabel.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
            layoutParams.leftMargin = entry.getIndentationLevel() * mIndentationWidth;
        }

        if (entry.getPageNumber() != null) {
            viewHolder.pageNumberLabel.setText(Integer.toString(entry.getPageNumber()));
        } else {
            // The label is cleared for rows without a page number, so a reused row does not keep a
            // stale number.
            viewHolder.pageNumberLabel.setText(null);
        }

        viewHolder.titleLabel.setTextColor(mTheme.getTocEntryTitleColor());
        // The mask keeps the RGB bits and caps the alpha at 0x66. For example, opaque 0xFF333333
        // becomes 0x66333333, about 40% opacity.
        viewHolder.pageNumberLabel.setTextColor(mTheme.getTextColor() & 0x66ffffff);

        return convertView;
    }

    /**
     * The list is stored as given, not copied.
     */
    public void setTocEntries(final List<TocViewEntry> tocEntries) {

        mTocEntries = tocEntries;
        notifyDataSetChanged();
    }

    // Internal

    public static class TocEntryViewHolder {
        TextView titleLabel;
        TextView pageNumberLabel;

        private TocEntryViewHolder() {}
    }

    private final LayoutInflater mLayoutInflater;
    private final int mIndentationWidth;

    private List<TocViewEntry> mTocEntries;
    private Theme mTheme;

}
