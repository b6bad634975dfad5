/*
 * Combines an epub reading position and an audiobook position into one progress fraction from 0 to
 * 1 by taking whichever is further along, with a missing position counting as 0.0. A completed
 * book whose position is below 0.0001 counts as fully read, and the instance computes its value
 * once, at construction.
 */
package fi.selbenix.booklibraryui

import androidx.core.math.MathUtils

import fi.selbenix.booklibraryui.audiobooks.Position
import fi.selbenix.booklibraryui.books.PositionMarker

internal class BookProgress(epubPosition: PositionMarker?, audiobookPosition: Position?, isCompleted: Boolean) {
    companion object {
        /**
         * For example, epub 0.3 and audiobook 0.55 give 0.55, and the clamp keeps any out-of-range
         * stored progress inside 0 to 1.
         */
        fun combinedProgress(epubPosition: PositionMarker?, audiobookPosition: Position?, isCompleted: Boolean): Double =
                MathUtils.clamp(Math.max(epubProgress(epubPosition, isCompleted), audiobookProgress(audiobookPosition, isCompleted)), 0.0, 1.0)

        private fun epubProgress(epubPosition: PositionMarker?, isCompleted: Boolean): Double =
                if (epubPosition != null) progress(epubPosition.progress, isCompleted) else 0.0

        private fun audiobookProgress(audiobookPosition: Position?, isCompleted: Boolean): Double =
                if (audiobookPosition != null) progress(audiobookPosition.progress, isCompleted) else 0.0

        private fun progress(progress: Double, isCompleted: Boolean): Double {
            return if (isCompleted && progress < 0.0001) 1.0 else progress
        }

        /**
         * The 0.0001 floor treats a barely opened book as not started.
         */
        fun isCurrentlyReading(progress: Double, isCompleted: Boolean) = progress > 0.0001 && progress < 1.0 && !isCompleted
    }

    val progress: Double = combinedProgress(epubPosition, audiobookPosition, isCompleted)
}
