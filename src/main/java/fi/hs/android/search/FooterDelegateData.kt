/*
 * Gives the search results footer a click handler that raises the segment's row limit by 50, and
 * takes its hash code from the footer layout.
 */
package fi.hs.android.search

import android.view.View
import fi.hs.android.news.segment.hashCodeOf
import fi.hs.android.recyclerviewsegment.HashCode

class FooterDelegateData(segment: SearchSegment) : HashCode by hashCodeOf(R.layout.search_list_footer) {
    // Loads 50 more rows of results.
    val onClickListener = View.OnClickListener {
        val queryAndMaxRows = segment.queryAndMaxRows
        // Assigns a copy that keeps the query, so for example a limit of 50 becomes 100.
        segment.queryAndMaxRows = queryAndMaxRows.copy(
            maxRows = queryAndMaxRows.maxRows + 50
        )
    }
}
