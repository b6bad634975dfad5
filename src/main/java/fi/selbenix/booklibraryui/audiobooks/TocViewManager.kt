/*
 * Runs the table-of-contents drawer of the audiobook player. It takes its views from the binding,
 * fills a list adapter with TocEntryViewModel rows built from the current Toc, and passes clicked
 * entries to the listener. setToc and selectEntry both rebuild the whole list through updateView,
 * which reads the shared toc and selectedEntry fields. The drawer stays locked closed while shut
 * and is unlocked only while open, so a swipe can close it but never open it. Opening goes through
 * openDrawer, and onDestroy must be called to drop the color subscription.
 */
package fi.selbenix.booklibraryui.audiobooks

import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout

import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.binding.ColorProvider
import fi.selbenix.booklibraryui.binding.adapters.AudiobookPlayerActivityOverrideAdapter
import fi.selbenix.common.rx.disposeIn
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.rxjava.disposables.CompositeDisposable

class TocViewManager(
    binding: AudiobookPlayerActivityOverrideAdapter,
    listener: (TocEntry) -> Unit,
) {
    private val binding: AudiobookPlayerActivityOverrideAdapter
    /**
     * Stays null until setToc is called; until then updateView hands the adapter a null list.
     */
    private var toc: Toc? = null
    private var selectedEntry: TocEntry? = null

    private val tocDrawer: View
    private val drawerLayout: DrawerLayout
    private val tocView: ListView
    private val tocHeader: View
    private val tocHeaderProgress: TextView
    private val tocHeaderRemaining: TextView
    private val adapter: TocViewAdapter

    private val disposeBag: CompositeDisposable

    private val showTotalDurationFooter: Boolean
    private val showProgressHeader: Boolean

    /**
     * Switches the lock mode whenever the drawer finishes opening or closing, so that swiping
     * works only on an open drawer.
     */
    private val drawerListener = object : DrawerLayout.DrawerListener {
        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
        override fun onDrawerStateChanged(newState: Int) {}
        override fun onDrawerClosed(drawerView: View) {
            setAllowSwipe(false)
        }

        override fun onDrawerOpened(drawerView: View) {
            setAllowSwipe(true)
        }
    }

    init {
        this.binding = binding
        tocDrawer = binding.audiobooksTocDrawer
        drawerLayout = binding.audiobooksDrawerLayout
        tocView = binding.audiobooksTocView
        tocHeader = binding.audiobooksTocHeader
        tocHeaderProgress = binding.audiobooksTocHeaderProgress
        tocHeaderRemaining = binding.audiobooksTocHeaderRemaining
        adapter = TocViewAdapter(LayoutInflater.from(tocView.context))
        disposeBag = CompositeDisposable()

        // Both flags are read once here, so they hold for the whole life of this instance.
        showTotalDurationFooter = tocView.resources.getBoolean(R.bool.audiobooks_show_total_duration_footer)
        showProgressHeader = tocView.resources.getBoolean(R.bool.audiobooks_show_progress_header)

        tocView.adapter = adapter
        // The same position indexes both the adapter rows and toc.entries. A position past the
        // last entry, such as the total-duration row appended by updateView, gives null from
        // getOrNull, and the click is ignored.
        tocView.setOnItemClickListener { _, _, position, _ ->
            val item = adapter.getItem(position) as TocEntryViewModel
            if (!item.isClickable) {
                return@setOnItemClickListener
            }
            val entry = toc?.entries?.getOrNull(position) ?: return@setOnItemClickListener
            // The listener is told first, then the row highlight is redrawn, then the drawer
            // closes.
            listener(entry)
            selectEntry(entry)
            closeDrawer()
        }
        drawerLayout.addDrawerListener(drawerListener)
        // Starts locked closed to match a drawer that is initially shut.
        setAllowSwipe(false)
        tocHeader.visibility = if (showProgressHeader) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // A color change only redraws the existing rows. The subscription lives in disposeBag
        // until onDestroy.
        ColorProvider.colorsUpdated.subscribeBy(
            onNext = { adapter.notifyDataSetChanged() },
        ).disposeIn(disposeBag)
    }

    fun setToc(toc: Toc) {
        this.toc = toc
        updateView()
    }

    fun onDestroy() {
        disposeBag.dispose()
    }

    fun isDrawerOpen(): Boolean {
        return drawerLayout.isDrawerOpen(tocDrawer)
    }

    /**
     * A non-null entry is selected only if some adapter row matches it; otherwise the previous
     * selection is kept. A null entry clears the selection.
     */
    fun openDrawer(selectedEntry: TocEntry?) {
        if (selectedEntry != null) {
            for (i in 0 until adapter.count) {
                val candidate = adapter.getItem(i) as TocEntryViewModel
                if (selectedEntry.isSameEntry(candidate.tocEntry)) {
                    selectEntry(selectedEntry)
                    break
                }
            }
        } else {
            selectEntry(null)
        }

        if (!drawerLayout.isDrawerOpen(tocDrawer)) {
            drawerLayout.openDrawer(tocDrawer)
        }
    }

    private fun setAllowSwipe(allowSwipe: Boolean) {
        if (allowSwipe) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }

    /**
     * Rebuilds every row on each call. For example, with entries lasting 60, 120 and 0 and the
     * footer enabled, there are four rows: the three entries plus a total-duration row of 180.
     */
    private fun updateView() {
        val entries = toc?.entries?.mapIndexed { index, entry ->
            TocEntryViewModel.fromTocEntry(
                drawerLayout.context,
                entry,
                index,
                selected = entry.isSameEntry(selectedEntry),
                isMusic = toc?.info?.isMusic == true,
            )
        }?.toMutableList()

        if (showTotalDurationFooter) {
            var totalDuration = 0
            toc?.entries?.forEach {
                totalDuration += it.duration
            }

            // The footer is left out when the durations sum to 0 or when there is no toc.
            if (totalDuration > 0 && entries != null) {
                entries.add(TocEntryViewModel.totalDuration(totalDuration))
            }
        }

        adapter.setViewItems(entries)
    }

    fun selectEntry(entry: TocEntry?) {
        selectedEntry = entry
        updateView()
        // Scrolls the list to the entry's own index, or to the top when the selection is cleared.
        tocView.setSelection(entry?.index ?: 0)
    }

    fun updateProgress(state: PlaybackStateCompat?, entry: TocEntry?) {
        adapter.updateProgress(state, entry)
    }

    /**
     * When the header is hidden by the resource flag, the values passed in are ignored.
     */
    fun updateProgressHeader(totalProgress: Int, totalRemainingDuration: Int) {
        if (showProgressHeader) {
            tocHeaderProgress.text = DurationFormatter.formatSeconds(totalProgress)
            val context = tocDrawer.context
            val formattedRemaining = DurationFormatter.formatSeconds(
                totalRemainingDuration,
                context.getString(R.string.audiobooksTotalTimeRemainingHoursSeparator),
                context.getString(R.string.audiobooksTotalTimeRemainingMinutesSeparator)
            )
            tocHeaderRemaining.text = context.getString(R.string.audiobooksTotalTimeRemaining, formattedRemaining)
        }
    }

    fun closeDrawer() {
        if (drawerLayout.isDrawerOpen(tocDrawer)) {
            drawerLayout.closeDrawer(tocDrawer)
        }
    }
}
