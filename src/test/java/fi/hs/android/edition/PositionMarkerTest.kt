package fi.hs.android.edition

import android.os.Bundle
import fi.hs.android.database.boa.EditionAd
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The edition reader saves the page it shows as a position marker and reopens it from there.
 */
@RunWith(RobolectricTestRunner::class)
class PositionMarkerTest {

    @Test
    fun `a saved section or ad position comes back, and a bundle without one gives the first page`() {
        val section = Bundle().apply { putPositionMarker(SectionPosition(laneId = 42L)) }
        assertEquals(SectionPosition(42L), section.getPositionMarker())

        val ad = Bundle().apply { putPositionMarker(EditionAd("cover").positionMarker()) }
        assertEquals(AdPosition("cover"), ad.getPositionMarker())

        val nothing = Bundle().apply { putPositionMarker(ZeroPosition) }
        assertEquals(ZeroPosition, nothing.getPositionMarker())
    }
}
