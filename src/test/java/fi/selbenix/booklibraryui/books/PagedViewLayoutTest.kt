package fi.selbenix.booklibraryui.books

import fi.selbenix.common.IntSize
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The reader keeps its place as a position marker; the page it shows is the last page whose start
 * is at or before that marker.
 */
class PagedViewLayoutTest {
    private val layout = PagedViewLayout(
        { _, _, _, _, _ -> },
        arrayOf(PositionMarker(0, 0, 0, 0), PositionMarker(0, 2, 0, 40), PositionMarker(1, 0, 0, 0)),
        3,
        IntSize(320, 480),
    )

    @Test
    fun positionFallsOnTheLastPageStartingAtOrBeforeIt() {
        assertEquals(1, layout.getPageIndexForPositionMarker(PositionMarker(0, 2, 0, 40)))
        assertEquals(1, layout.getPageIndexForPositionMarker(PositionMarker(0, 3, 0, 5)))
        assertEquals(0, layout.getPageIndexForPositionMarker(PositionMarker.beginningPositionMarker()))
        assertEquals(2, layout.getPageIndexForPositionMarker(PositionMarker(1, 4, 0, 0)))
        assertEquals(2, layout.getPageIndexForPositionMarker(PositionMarker.pastBookEndPositionMarker()))
        assertEquals(0, layout.getPageIndexForPositionMarker(null))
    }
}
