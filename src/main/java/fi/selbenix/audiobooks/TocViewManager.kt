/*
 * Shows an audiobook's table of contents in a navigation drawer. setToc and selectEntry store the
 * Toc and the highlighted entry, and each rebuilds every row through updateView. openDrawer first
 * works out which entry to highlight, then opens the drawer. Tapping a row sends its entry to the
 * listener, selects it and closes the drawer. A drawer listener unlocks swiping only while the
 * drawer is open and locks it closed again when it closes. Two boolean resources turn the
 * total-duration footer and the progress header on or off.
 */
package fi.selbenix.audiobooks

import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout

internal class TocViewManager(
    private val tocDrawer: View,
    private val drawerLayout: DrawerLayout,
    listener: (entry: TocEntry) -> Unit,
) {

    private val tocView: ListView = tocDrawer.findViewById(R.id.audiobooksTocView)
    private val tocHeader: FrameLayout = tocDrawer.findViewById(R.id.audiobooksTocHeader)
    private val tocHeaderProgress: TextView = tocDrawer.findViewById(R.id.audiobooksTocHeaderProgress)
    private val tocHeaderRemaining: TextView = tocDrawer.findViewById(R.id.audiobooksTocHeaderRemaining)
    private val adapter: TocViewAdapter = TocViewAdapter(LayoutInflater.from(tocView.context))

    private var selectedEntry: TocEntry? = null
    private var toc: Toc? = null
    /**
     * Both flags are read once, at construction, so later resource changes do not affect this
     * instance.
     */
    private val showTotalDurationFooter = tocView.resources.getBoolean(R.bool.audiobooks_show_total_duration_footer)
    private val showProgressHeader = tocView.resources.getBoolean(R.bool.audiobooks_show_progress_header)

    /**
     * LOCK_MODE_LOCKED_CLOSED stops the user from swiping the drawer open; openDrawer still opens
     * it through DrawerLayout.
     */
    private fun setAllowSwipe(allowSwipe: Boolean) {
        if (allowSwipe) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }

    private fun updateView() {
        // Row i is built from toc entry i, which lets the click handler map a position straight
        // back to an entry. The list stays null until a Toc has been set.
        var viewItems = toc?.entries?.mapIndexed { index, tocEntry ->
            TocEntryViewModel.fromTocEntry(drawerLayout.context, tocEntry, index, tocEntry.isSameEntry(selectedEntry))
        }?.toMutableList()

        if (showTotalDurationFooter) {
            // Durations are summed, skipping null ones: entries of 120, null and 300 give a 420
            // footer. With no Toc the loop runs zero times, so no footer is added.
            var duration = 0;
            for (entry in toc?.entries ?: listOf()) {
                entry.duration?.let { entryDuration ->
                    duration += entryDuration
                }
            }
            if (duration > 0) {
                // The footer is appended after every entry row, so it never shifts entry
                // positions.
                viewItems?.let {
                    it.add(TocEntryViewModel.totalDuration(duration))
                }
            }
        }

        adapter.setViewItems(viewItems)
    }

    private val drawerListener = object : DrawerLayout.DrawerListener {
        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

        override fun onDrawerClosed(drawerView: View) {
            setAllowSwipe(false)
        }

        override fun onDrawerOpened(drawerView: View) {
            setAllowSwipe(true)
        }

        override fun onDrawerStateChanged(newState: Int) {}
    }

    fun closeDrawer() {
        if (drawerLayout.isDrawerOpen(tocDrawer)) {
            drawerLayout.closeDrawer(tocDrawer, true)
        }
    }

    fun isDrawerOpen(): Boolean {
        return drawerLayout.isDrawerOpen(tocDrawer)
    }

    /**
     * A non-null entry is selected only if it matches a row already in the adapter; otherwise the
     * previous selection is kept. A null entry clears the selection and scrolls back to the top.
     */
    fun openDrawer(selectedEntry: TocEntry?) {
        selectedEntry?.let { entry ->
            for (i in 0 until adapter.count) {
                val viewModel = adapter.getItem(i) as TocEntryViewModel
                if (entry.isSameEntry(viewModel.tocEntry)) {
                    selectEntry(entry)
                    break
                }
            }
        } ?: kotlin.run {
            selectEntry(null)
        }

        if (!drawerLayout.isDrawerOpen(tocDrawer)) {
            drawerLayout.openDrawer(tocDrawer, true)
        }
    }

    fun selectEntry(entry: TocEntry?) {
        selectedEntry = entry
        updateView()

        // setSelection scrolls the list to the entry's index, or to the first row when there is no
        // entry.
        tocView.setSelection(entry?.index ?: 0)
    }

    fun setToc(toc: Toc) {
        this.toc = toc

        updateView()
    }

    fun updateProgress(state: PlaybackStateCompat?, entry: TocEntry?) {
        adapter.updateProgress(state, entry)
    }

    /**
     * Does nothing unless the header resource is enabled, because the header view is hidden in
     * that case.
     */
    fun updateProgressHeader(totalProgress: Int, totalRemainingDuration: Int) {
        if (showProgressHeader) {
            tocHeaderProgress.text = DurationFormatter.formatSeconds(totalProgress)

            val context = tocDrawer.context
            val formattedTime = DurationFormatter.formatSeconds(
                totalRemainingDuration,
                context.getString(R.string.audiobooksTotalTimeRemainingHoursSeparator),
                context.getString(R.string.audiobooksTotalTimeRemainingMinutesSeparator)
            )
            tocHeaderRemaining.text = context.getString(R.string.audiobooksTotalTimeRemaining, formattedTime)
        }
    }

    init {
        tocView.setAdapter(adapter)
        tocView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val item = adapter.getItem(position) as TocEntryViewModel
                // Rows that report themselves as not clickable are ignored before their position
                // is used as an index into toc entries.
                if (!item.isClickable()) {
                    return
                }

                toc?.entries?.get(position)?.let { t ->
                    listener(t)
                    selectEntry(t)
                    closeDrawer()
                }
            }
        })

        drawerLayout.addDrawerListener(drawerListener)
        // The drawer starts locked closed until it is first opened through openDrawer.
        setAllowSwipe(false)

        tocHeader.visibility = if (showProgressHeader) View.VISIBLE else View.GONE
    }
}
