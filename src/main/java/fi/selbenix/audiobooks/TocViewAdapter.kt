/*
 * Binds a list of table-of-contents entry view models to reusable list rows. Each row is coloured,
 * given an icon and shown with its duration according to its entry type. The last playback state
 * passed to updateProgress, together with the entry it belongs to, is kept in the adapter. Every
 * rebind checks that pair, so only the selected row of the current entry shows a progress bar.
 * That bar is animated from the reported position toward the end of the entry while playback runs.
 * Both setViewItems and updateProgress trigger a full rebind through notifyDataSetChanged.
 */
package fi.selbenix.audiobooks

import android.animation.ValueAnimator
import android.graphics.Color
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

internal class TocViewAdapter(private val layoutInflater: LayoutInflater): BaseAdapter() {

    /**
     * A null list counts as empty, so getCount returns 0 and no rows are built.
     */
    private var viewItems: List<TocEntryViewModel>? = null
    /**
     * The state and the entry are either both set or both null; updateProgress never stores one
     * without the other.
     */
    private var latestProgressState: PlaybackStateCompat? = null
    private var latestProgressEntry: TocEntry? = null
    private val colorSelected = layoutInflater.context.resources.getColor(R.color.audiobooksTocEntrySelected)
    private val colorUnselected = layoutInflater.context.resources.getColor(R.color.audiobooksTocEntryUnselected)
    private val colorNotPlayable = layoutInflater.context.resources.getColor(R.color.audiobooksTocEntryNotPlayable)
    /**
     * A single animator is shared by all rows, so starting an animation for one row cancels the
     * previous one.
     */
    private var progressAnimator: ValueAnimator? = null

    override fun getCount(): Int {
        return viewItems?.size ?: 0
    }

    override fun getItem(position: Int): Any {
        // Throws when no list has been set; the list view only asks for positions below getCount.
        return viewItems?.get(position)!!
    }

    override fun isEnabled(position: Int): Boolean {
        // Rows whose view model is not clickable are disabled, and every position counts as
        // disabled while the list is null.
        return viewItems?.get(position)?.let {
            return it.isClickable
        } ?: run {
            false
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: TocEntryViewHolder
        val tocEntryView: View
        // A new row is inflated and its child views are looked up once and cached in the view tag.
        // Recycled rows read the cached holder back instead of searching again.
        if (convertView == null) {
            tocEntryView = layoutInflater.inflate(R.layout.audiobooks_toc_entry, parent, false)
            val title = tocEntryView.findViewById<TextView>(R.id.audiobooksTocEntryTitleLabel)
            val duration = tocEntryView.findViewById<TextView>(R.id.audiobooksTocEntryDurationLabel)
            val icon = tocEntryView.findViewById<ImageView>(R.id.audiobooksTocEntryIcon)
            val progressBar = tocEntryView.findViewById<ProgressBar>(R.id.audiobooksTocEntryProgressBar)
            val divider = tocEntryView.findViewById<LinearLayout>(R.id.audiobooksTocEntryDivider)
            val progressBarContainer = tocEntryView.findViewById<FrameLayout>(R.id.audiobooksTocEntryProgressBarContainer)
            holder = TocEntryViewHolder(tocEntryView, title, duration, icon, progressBar, divider, progressBarContainer)
            tocEntryView.tag = holder
        } else {
            tocEntryView = convertView
            holder = tocEntryView.tag as TocEntryViewHolder
        }

        viewItems?.get(position)?.let { viewItem ->
            when (viewItem.type) {
                TocEntryViewModel.Type.SELECTED -> {
                    holder.title.setTextColor(colorSelected)
                    holder.duration.setTextColor(colorSelected)
                    holder.view.setBackgroundColor(holder.view.resources.getColor(R.color.audiobooksTocEntrySelectedBackground))
                }
                TocEntryViewModel.Type.NOT_PLAYABLE -> {
                    holder.title.setTextColor(colorNotPlayable)
                    holder.duration.setTextColor(colorNotPlayable)
                    holder.view.setBackgroundColor(Color.TRANSPARENT)
                }
                TocEntryViewModel.Type.UNSELECTED -> {
                    holder.title.setTextColor(colorUnselected)
                    holder.duration.setTextColor(colorUnselected)
                    holder.view.setBackgroundColor(Color.TRANSPARENT)
                }
                // The total-duration row only sets the duration colour.
                TocEntryViewModel.Type.TOTAL_DURATION -> {
                    holder.duration.setTextColor(colorUnselected)
                    holder.view.setBackgroundColor(Color.TRANSPARENT)
                }
            }

            // Resource flags decide whether icons and progress bars appear at all.
            if (layoutInflater.context.resources.getBoolean(R.bool.audiobooks_use_icons_in_toc)) {
                setIcon(holder, viewItem.type)
            } else {
                holder.icon.visibility = View.GONE
            }

            updateProgressBarIfNeeded(viewItem, holder)

            holder.title.text = viewItem.title

            // A null duration hides the duration label entirely.
            viewItem.duration?.let {
                holder.duration.text = it
                holder.duration.visibility = View.VISIBLE
            } ?: run {
                holder.duration.visibility = View.GONE
            }
        }

        return tocEntryView
    }

    /**
     * With progress bars disabled by the resource flag, every row shows its divider instead of a
     * bar.
     */
    private fun updateProgressBarIfNeeded(entry: TocEntryViewModel, holder: TocEntryViewHolder) {
        val showProgressBarInToc = layoutInflater.context.resources.getBoolean(R.bool.audiobooks_show_progressbar_in_toc)
        if (!showProgressBarInToc) {
            holder.progressBarContainer.visibility = View.GONE
            holder.divider.visibility = View.VISIBLE
            return
        }

        // The bar is shown only when the row is SELECTED and its entry equals the entry last
        // passed to updateProgress.
        val entryMatchesType = entry.type == TocEntryViewModel.Type.SELECTED
        val entryMatchesProgress = entry.tocEntry == latestProgressEntry && latestProgressState != null
        if (entryMatchesType && entryMatchesProgress) {
            holder.progressBarContainer.visibility = View.VISIBLE
            holder.divider.visibility = View.GONE

            // The bar's max is the entry duration in milliseconds, for example 90 seconds gives
            // 90000. A missing duration gives 0.
            holder.progressBar.max = latestProgressEntry?.duration?.let { latestProgressEntry?.let {
                it.duration?.times(1000) // Duration is seconds, convert to millis

            }} ?: 0
            // PlaybackStateCompat positions are in milliseconds, which matches the unit used for
            // max.
            holder.progressBar.progress = latestProgressState?.position?.toInt() ?: 0

            animateProgress(holder, latestProgressState?.position?.toInt() ?: 0)
        } else {
            holder.progressBarContainer.visibility = View.GONE
            holder.divider.visibility = View.VISIBLE
        }
    }

    /**
     * Runs linearly from the reported position to max over the remaining time divided by the
     * playback speed. For example, max 90000, position 30000 and speed 1.5 give 40000 ms. No
     * animator starts unless the state is STATE_PLAYING and some time remains. Every rebind
     * restarts from the last reported position rather than from the animated value.
     */
    private fun animateProgress(holder: TocEntryViewHolder, progress: Int) {
        progressAnimator?.cancel()
        progressAnimator = null

        val speed = (latestProgressState?.speed ?: 1f).toFloat()
        val animationMillis = (holder.progressBar.max - progress) / speed
        if (animationMillis > 0 && (latestProgressState?.state == PlaybackStateCompat.STATE_PLAYING)) {
            progressAnimator = ValueAnimator.ofInt(progress, holder.progressBar.max).apply {
                duration = animationMillis.toLong()
                interpolator = LinearInterpolator()
                addUpdateListener { valueAnimator ->
                    holder.progressBar.progress = (valueAnimator.animatedValue ?: 0) as Int
                }
                start()
            }
        }
    }

    private fun setIcon(holder: TocEntryViewHolder, type: TocEntryViewModel.Type) {
        // The total-duration row has no icon, so its image view is hidden.
        val imageId: Int? = when(type) {
            TocEntryViewModel.Type.SELECTED -> R.drawable.audiobooks_player_toc_entry_ic_selected
            TocEntryViewModel.Type.UNSELECTED -> R.drawable.audiobooks_player_toc_entry_ic_unselected
            TocEntryViewModel.Type.NOT_PLAYABLE -> R.drawable.audiobooks_player_toc_entry_ic_not_playable
            TocEntryViewModel.Type.TOTAL_DURATION -> null
        }

        if (imageId != null) {
            holder.icon.visibility = View.VISIBLE
            holder.icon.setImageResource(imageId)
        } else {
            holder.icon.visibility = View.GONE
        }
    }

    /**
     * Replaces the whole list and redraws. Passing null clears the rows.
     */
    fun setViewItems(viewItems: List<TocEntryViewModel>?) {
        this.viewItems = viewItems
        notifyDataSetChanged()
    }

    /**
     * Both arguments must be non-null for the pair to be stored. Otherwise both fields are
     * cleared, which hides the progress bar on every row at the next bind.
     */
    fun updateProgress(state: PlaybackStateCompat?, entry: TocEntry?) {
        if (state != null && entry != null) {
            latestProgressState = state
            latestProgressEntry = entry
        } else {
            latestProgressState = null
            latestProgressEntry = null
        }

        notifyDataSetChanged()
    }
}
