package fi.hs.android.article.delegate

import fi.hs.android.article.delegate.DynamicSpacingDelegate.Data
import fi.hs.android.article.delegate.DynamicSpacingDelegate.Data.Margin
import fi.hs.android.recyclerviewsegment.Visibility
import info.ljungqvist.yaol.mutableObservable
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The spacer between two article parts: the larger margin when both parts show, halves of the nearest
 * visible margins when one of them is hidden, nothing when both are.
 */
class DynamicSpacingDelegateTest {

    private val above = mutableObservable(true)
    private val below = mutableObservable(true)
    private val first = Visibility.create(above)
    private val second = Visibility.create(below)

    // edge | part 1 (top 10, bottom 20) | part 2 (top 30, bottom 40) | edge
    private val spacers = listOf(
        Data(Margin.EdgeMargin, Margin.BottomMargin(10, first)),
        Data(Margin.TopMargin(20, first), Margin.BottomMargin(30, second)),
        Data(Margin.TopMargin(40, second), Margin.EdgeMargin),
    )

    private fun between() = spacers.measureDynamicSpacer(spacers[1])

    @Test
    fun `both parts shown, the larger margin`() {
        assertEquals(30, between())
    }

    @Test
    fun `one part hidden, halves of the nearest visible margins, the larger one`() {
        above.value = false
        // top side falls back to the edge (0), bottom is 30: halves rounded up give 15
        assertEquals(15, between())
        above.value = true
        below.value = false
        // top is 20, bottom side falls forward to the edge: halves rounded down give 10
        assertEquals(10, between())
    }

    @Test
    fun `both parts hidden, no space`() {
        above.value = false
        below.value = false
        assertEquals(0, between())
    }
}
