/*
 * Fills a container with labelled rows describing a book or one of its tracks. populateDetails
 * clears the container and builds a fixed list of labelled details plus publication-date entries.
 * It drops entries with no value and hides the container when nothing remains. The remaining
 * entries are grouped into rows of one or two, and one item view is inflated per row. Track-only
 * details appear only when secondaryGuid names an audio item of SharedBookMetadata.
 */
package fi.selbenix.booklibraryui.fragments.details

import android.annotation.SuppressLint
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.audiobooks.DurationFormatter
import fi.selbenix.booklibraryui.databinding.BooklibraryuiBookDetailItemBinding
import fi.selbenix.booklibraryui.extensions.formatDuration
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.booklibraryui.metadata.SharedBookMetadata
import fi.selbenix.common.Guid

@SuppressLint("InflateParams")
internal fun populateDetails(
    detailsContainer: ViewGroup,
    metadata: Metadata,
    secondaryGuid: Guid?,
    mode: DetailListMode,
) {
    // Clearing first makes repeated calls replace the rows instead of appending to them.
    detailsContainer.removeAllViews()

    // Without a context the container stays empty and its visibility is left unchanged.
    val context = detailsContainer.context ?: return

    // One timestamp is shared, so every past-or-upcoming comparison below uses the same instant.
    val currentTime = System.currentTimeMillis()
    val sharedBookMetadata = metadata as? SharedBookMetadata
    val details = listOf(
        context.getString(R.string.booklibraryui_publisher) to sharedBookMetadata?.publisherName,
        context.getString(R.string.booklibraryui_language) to sharedBookMetadata?.extraMetadata?.language,
        context.getString(R.string.booklibraryui_page_count) to sharedBookMetadata?.extraMetadata?.pageCount,
        context.getString(R.string.booklibraryui_category) to sharedBookMetadata?.extraMetadata?.category,
        context.getString(R.string.booklibraryui_audiobook_narrator) to sharedBookMetadata?.extraMetadata?.audiobookNarrator,
        context.getString(R.string.booklibraryui_audiobook_length) to DurationFormatter.formatDuration(
            context,
            if (sharedBookMetadata != null && secondaryGuid != null) {
                // With a track selected, the length shown is that track's duration; otherwise it
                // is the whole item's audio duration.
                sharedBookMetadata.audioItem(secondaryGuid)?.duration
            } else {
                metadata.audioDuration
            },
        ),
        context.getString(R.string.booklibraryui_track_composed_by) to secondaryGuid?.let { sharedBookMetadata?.audioItem(it) }?.composedBy,
        context.getString(R.string.booklibraryui_track_lyrics_by) to secondaryGuid?.let { sharedBookMetadata?.audioItem(it) }?.lyricsBy,
        context.getString(R.string.booklibraryui_track_arranged_by) to secondaryGuid?.let { sharedBookMetadata?.audioItem(it) }?.arrangedBy,
        context.getString(R.string.booklibraryui_translator) to sharedBookMetadata?.extraMetadata?.translation,
        context.getString(R.string.booklibraryui_original_publication_date) to sharedBookMetadata?.extraMetadata?.originalPublicationDate,
    )

    // With a publication date, dates are formatted for the device locale. Without one, the entry
    // falls back to the published year from the extra metadata, and the filter below drops it if
    // that year is absent.
    val detailsWithDates = metadata.publicationDate?.let { publicationDate ->
        val audioPublicationDate = sharedBookMetadata?.audioPublicationDate
        // Separate audiobook and ebook dates appear only when an audio date exists and differs to
        // the millisecond; equal timestamps fall through to a single combined entry.
        if (audioPublicationDate != null && publicationDate.time != audioPublicationDate.time) {
            listOf(
                if (currentTime >= audioPublicationDate.time) {
                    context.getString(R.string.booklibraryui_audiobook_publication_date)
                } else {
                    context.getString(R.string.booklibraryui_upcoming_audiobook_publication_date)
                } to DateFormat.getDateFormat(context)
                    .format(audioPublicationDate),
                if (currentTime >= publicationDate.time) {
                    context.getString(R.string.booklibraryui_ebook_publication_date)
                } else {
                    context.getString(R.string.booklibraryui_upcoming_ebook_publication_date)
                } to DateFormat.getDateFormat(context)
                    .format(publicationDate),
            )
        } else {
            val publicationDateText = if (currentTime >= publicationDate.time) {
                context.getString(R.string.booklibraryui_published_year)
            } else {
                context.getString(R.string.booklibraryui_upcoming_publication_date)
            }
            listOf(
                publicationDateText to
                    DateFormat.getDateFormat(context).format(publicationDate),
            )
        }
    } ?: listOf(context.getString(R.string.booklibraryui_published_year) to sharedBookMetadata?.extraMetadata?.publishedYear)

    // Entries whose value is null or empty are dropped, and the survivors keep the order of the
    // lists above.
    val validDetails = details.plus(detailsWithDates).filter { it.second.isNullOrEmpty().not() }
    detailsContainer.visibility = if (validDetails.isEmpty()) View.GONE else View.VISIBLE

    // Outside single mode, consecutive details share a row: left and right.
    val detailRows: MutableList<Pair<Pair<String?, String?>, Pair<String?, String?>?>> = mutableListOf()
    for (detail in validDetails) {
        val lastRow = detailRows.lastOrNull()
        // A new entry fills the right slot of the last row when that slot is empty and the mode is
        // not SINGLE; for example, five entries in DOUBLE mode give rows (1,2), (3,4) and
        // (5,none).
        if (lastRow != null && lastRow.second == null && mode != DetailListMode.SINGLE) {
            detailRows[detailRows.size - 1] = lastRow.copy(second = detail)
        } else {
            detailRows += detail to null
        }
    }

    val inflater = LayoutInflater.from(context) ?: return
    for (row in detailRows) {
        // Items are inflated without a parent, which is why InflateParams is suppressed on this
        // function.
        val detailItem = BooklibraryuiBookDetailItemBinding.inflate(inflater).apply {
            bookDetailLeftTitle.text = row.first.first
            bookDetailLeftDescription.text = row.first.second
            row.second?.let { (rightTitle, rightDescription) ->
                bookDetailRightTitle.text = rightTitle
                bookDetailRightDescription.text = rightDescription
            } ?: run {
                // A row with no right entry hides its right half, so the left entry stands alone.
                bookDetailContainerRight.visibility = View.GONE
            }
        }

        detailsContainer.addView(detailItem.root)
    }
}
