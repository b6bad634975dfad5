/*
 * Shows or hides a book's progress label. The container is hidden when told to, or when there is
 * no position and the book is not completed. Completed books show a localized completed string,
 * and other books show a rounded percentage whose number and percent sign get separate typefaces.
 */
package fi.selbenix.booklibraryui

import android.graphics.Typeface
import android.text.SpannableString
import android.view.View
import android.widget.TextView

import androidx.core.view.isVisible

import fi.selbenix.booklibraryui.audiobooks.Position
import fi.selbenix.booklibraryui.binding.FontProvider
import fi.selbenix.booklibraryui.books.PositionMarker
import fi.selbenix.common.Log

import kotlin.math.round

internal class BookProgressOverlay {
    /**
     * Both fonts fall back to the platform default typeface when FontProvider supplies none.
     */
    private val valueFont: Typeface? = FontProvider.progressValueFont ?: Typeface.DEFAULT
    private val unitFont: Typeface? = FontProvider.progressUnitFont ?: Typeface.DEFAULT

    fun update(containerView: View, progressView: TextView, epubPosition: PositionMarker?, audiobookPosition: Position?, isCompleted: Boolean, alwaysHide: Boolean) {
        Log.verbose { "Epub position: ${epubPosition}" }
        Log.verbose { "Audiobook position: ${audiobookPosition}" }

        // Once the container is hidden, the label text is left as it was.
        if (alwaysHide || (epubPosition == null && audiobookPosition == null && !isCompleted)) {
            // Without any position the progress is only shown for completed books
            containerView.isVisible = false
            return
        }

        containerView.isVisible = true

        val progressText = if (isCompleted) { containerView.resources.getString(R.string.booklibraryui_book_progress_completed) }
        else {
            // For example, a progress of 0.456 becomes 45.6 and then rounds to 46.
            val number = round(BookProgress(epubPosition, audiobookPosition, isCompleted).progress.times(100)).toInt().toString()
            // These checks narrow the nullable fonts for the span constructors, and they throw
            // IllegalStateException if a font is null.
            check(valueFont != null)
            check(unitFont != null)
            // \u200A (hair space) between the number and the percent sign
            val progressText = SpannableString("$number\u200A%")
            // The value font covers only the digits, and the unit font covers the hair space and
            // the percent sign.
            progressText.setSpan(Api28TypefaceSpan(valueFont), 0, number.length, 0)
            progressText.setSpan(Api28TypefaceSpan(unitFont), number.length, progressText.length, 0)
            progressText
        }

        progressView.text = progressText
    }
}
