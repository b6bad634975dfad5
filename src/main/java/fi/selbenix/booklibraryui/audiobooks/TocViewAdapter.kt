/*
 * Backs an AdapterView of table-of-contents rows. Each TocEntryViewModel is drawn with colors, an
 * optional icon, a title, a duration and, for the playing entry, a progress bar. setViewItems
 * replaces the rows and updateProgress stores the latest playback state and entry. Both call
 * notifyDataSetChanged, so every visible row is rebound through getView. During binding, the
 * selected row that matches the stored entry gets its progress set and, while playing, animated
 * toward the track end by one shared ValueAnimator. Resource flags choose between icons and title
 * markers, and decide whether the progress bar shows.
 */
package fi.selbenix.booklibraryui.audiobooks

import android.animation.ValueAnimator
import android.graphics.Color
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.BaseAdapter
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.binding.ColorProvider
import fi.selbenix.booklibraryui.databinding.AudiobooksTocEntryBinding

internal class TocViewAdapter(
    private val layoutInflater: LayoutInflater
) : BaseAdapter() {
    private var viewItems: List<TocEntryViewModel>? = null
    /**
     * updateProgress sets and clears these together, so a stored state always has a stored entry.
     */
    private var latestProgressState: PlaybackStateCompat? = null
    private var latestProgressEntry: TocEntry? = null
    /**
     * Only one animation runs at a time: each animateProgress call cancels the previous one, even
     * if it belonged to another row.
     */
    private var progressAnimator: ValueAnimator? = null

    private val colorProvider = ColorProvider

    /**
     * These getters read the provider on each access instead of caching a color.
     */
    private val colorSelected get() = colorProvider.playerTocEntrySelectedColor
    private val colorUnselected get() = colorProvider.playerTocEntryUnselectedColor
    private val colorNotPlayable get() = colorProvider.playerTocEntryNotPlayableColor

    fun setViewItems(viewItems: List<TocEntryViewModel>?) {
        this.viewItems = viewItems

        notifyDataSetChanged()
    }

    fun updateProgress(state: PlaybackStateCompat?, entry: TocEntry?) {
        // If either argument is null, both are cleared, which hides the progress bar on the next
        // bind.
        if (state == null || entry == null) {
            latestProgressState = null
            latestProgressEntry = null
        } else {
            latestProgressState = state
            latestProgressEntry = entry
        }
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        val holder: TocEntryViewHolder

        // A new row has its views found once and stored in the tag, and a recycled row reuses that
        // holder.
        if (view == null) {
            val tocEntryBinding = AudiobooksTocEntryBinding.inflate(layoutInflater, parent, false)
            view = tocEntryBinding.root

            holder = TocEntryViewHolder(
                view,
                tocEntryBinding.audiobooksTocEntryTitleLabel,
                tocEntryBinding.audiobooksTocEntryDurationLabel,
                tocEntryBinding.audiobooksTocEntryIcon,
                tocEntryBinding.audiobooksTocEntryProgressBar,
                tocEntryBinding.audiobooksTocEntryDivider,
                tocEntryBinding.audiobooksTocEntryProgressBarContainer
            )
            tocEntryBinding.root.tag = holder
        } else {
            holder = view.tag as TocEntryViewHolder
        }

        viewItems?.get(position)?.let { viewModel ->
            // Update background and text colors
            when (viewModel.type) {
                // Every branch also sets the background, because a recycled view may still carry a
                // previous row's selected background.
                TocEntryViewModel.Type.SELECTED -> {
                    holder.title.setTextColor(colorSelected)
                    holder.duration.setTextColor(colorSelected)
                    holder.view.setBackgroundColor(colorProvider.playerTocEntrySelectedBackgroundColor)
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
                // The title color is left unchanged here, since this row's title is empty.
                TocEntryViewModel.Type.TOTAL_DURATION -> {
                    holder.duration.setTextColor(colorUnselected)
                    holder.view.setBackgroundColor(Color.TRANSPARENT)
                }
            }

            // Update icon if needed and visible
            if (layoutInflater.context.resources.getBoolean(R.bool.audiobooks_use_icons_in_toc)) {
                // With icons on, setIcon picks one per type. With icons off, TocEntryViewModel
                // marks the selection in the title instead.
                holder.setIcon(viewModel.type)
            } else {
                holder.icon.visibility = View.GONE
            }

            updateProgressBarIfNeeded(viewModel, holder)

            // Update title and duration labels
            holder.title.text = viewModel.title

            val duration = viewModel.duration
            // A null duration hides the label rather than showing empty text.
            if (duration != null) {
                holder.duration.text = duration
                holder.duration.visibility = View.VISIBLE
            } else {
                holder.duration.visibility = View.GONE
            }
        }

        return view!!
    }

    private fun updateProgressBarIfNeeded(entry: TocEntryViewModel, holder: TocEntryViewHolder) {
        if (layoutInflater.context.resources.getBoolean(R.bool.audiobooks_show_progressbar_in_toc)) {
            // A row gets progress only if it is selected and is the entry from the last
            // updateProgress with a state present.
            val isSelected = entry.type == TocEntryViewModel.Type.SELECTED
            val isLatestProgressEntry = entry.tocEntry == latestProgressEntry && latestProgressState != null

            // Only set progress to selected items
            if (isSelected && isLatestProgressEntry) {
                holder.progressBarContainer.visibility = View.VISIBLE
                // The progress bar container takes the divider's place in this row.
                holder.divider.visibility = View.GONE
                // The max is in milliseconds to match the playback position, so a 300 s entry
                // gives 300000.
                holder.progressBar.max = (latestProgressEntry?.duration ?: 0) * 1000
                holder.progressBar.progress = latestProgressState?.position?.toInt() ?: 0
                animateProgress(holder, latestProgressState?.position?.toInt() ?: 0)
            } else {
                holder.progressBarContainer.visibility = View.GONE
                holder.divider.visibility = View.VISIBLE
            }
        } else {
            holder.progressBarContainer.visibility = View.GONE
            holder.divider.visibility = View.VISIBLE
        }
    }

    private fun animateProgress(holder: TocEntryViewHolder, currentPosition: Int) {
        progressAnimator?.cancel()
        progressAnimator = null

        // The real time left is scaled by playback speed. For example, max 300000, position 60000
        // and speed 2 give 120000 ms. A missing state counts as speed 1.
        val remainingTrackTimeMs = (holder.progressBar.max - currentPosition) / (latestProgressState?.playbackSpeed ?: 1f)

        // At or past the end there is nothing to animate, and the cancelled animator stays null.
        if (remainingTrackTimeMs <= 0) {
            return
        }

        // When playback is paused or stopped, the bar keeps the static progress set in
        // updateProgressBarIfNeeded.
        latestProgressState?.let { latestProgressState ->
            if (latestProgressState.state == PlaybackStateCompat.STATE_PLAYING) {
                progressAnimator = ValueAnimator.ofInt(
                    currentPosition,
                    holder.progressBar.max
                ).setDuration(remainingTrackTimeMs.toLong()).apply {
                    interpolator = LinearInterpolator()
                    addUpdateListener {
                        holder.progressBar.progress = (it.animatedValue ?: 0) as Int
                    }

                    start()
                }
            }
        }
    }

    /**
     * TOTAL_DURATION has no icon and hides the view, since a recycled row may have shown one.
     */
    private fun TocEntryViewHolder.setIcon(type: TocEntryViewModel.Type) {
        val icon = when (type) {
            TocEntryViewModel.Type.SELECTED -> R.drawable.audiobooks_player_toc_entry_ic_selected
            TocEntryViewModel.Type.NOT_PLAYABLE -> R.drawable.audiobooks_player_toc_entry_ic_not_playable
            TocEntryViewModel.Type.UNSELECTED -> R.drawable.audiobooks_player_toc_entry_ic_unselected
            TocEntryViewModel.Type.TOTAL_DURATION -> null
        }

        if (icon != null) {
            this.icon.visibility = View.VISIBLE
            this.icon.setImageResource(icon)
        } else {
            this.icon.visibility = View.GONE
        }
    }

    override fun getItem(position: Int): Any = viewItems?.get(position)!!

    /**
     * Ids are positions, so they do not follow an item across setViewItems.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getCount(): Int = viewItems?.size ?: 0

    /**
     * This disables NOT_PLAYABLE and TOTAL_DURATION rows, and any position when no items are set.
     */
    override fun isEnabled(position: Int): Boolean = viewItems?.get(position)?.isClickable == true
}
