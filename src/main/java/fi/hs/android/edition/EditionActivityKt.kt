/*
 * Saves position markers into a Bundle and reads them back, using two shared keys: a type and a
 * value. putPositionMarker writes what getPositionMarker reads. positionMarker derives a marker
 * from an edition part.
 */
@file:JvmName("EditionActivityKt")

package fi.hs.android.edition

import android.os.Bundle
import com.fenravo.android.extensions.putEnum
import com.fenravo.android.pass
import fi.hs.android.database.boa.EditionAd
import fi.hs.android.database.boa.EditionPart
import fi.hs.android.database.boa.EditionSection

/**
 * Check for bundle entries for the current position marker.
 */
fun Bundle.getPositionMarker(): PositionMarker {
    // A missing or negative type becomes null and falls through to ZeroPosition. A stored 1, for
    // example, selects PositionType.values()[1].
    return when (getInt("currentPositionType", -1).takeUnless { it < 0 }
        ?.let { PositionType.values()[it] }) {
        PositionType.SECTION -> SectionPosition(laneId = getLong("currentPositionValue"))
        // A missing string becomes an empty position rather than null.
        PositionType.AD -> AdPosition(position = getString("currentPositionValue").orEmpty())
        else -> ZeroPosition
    }
}

/**
 * This when needs no else branch only because EditionSection and EditionAd are the only
 * EditionPart subtypes it must cover.
 */
fun EditionPart.positionMarker(): PositionMarker {
    return when (this) {
        is EditionSection -> SectionPosition(laneId = this.laneId)
        is EditionAd -> AdPosition(position = this.position)
    }
}

/**
 * Put the position marker to the correct bundle keys.
 */
fun Bundle.putPositionMarker(marker: PositionMarker) = when (marker) {
    is SectionPosition -> {
        // The value key holds a Long for sections and a String for ads, matching the getter for
        // each type in getPositionMarker.
        putEnum("currentPositionType", PositionType.SECTION)
        putLong("currentPositionValue", marker.laneId)
    }
    is AdPosition -> {
        putEnum("currentPositionType", PositionType.AD)
        putString("currentPositionValue", marker.position)
    }
    // Nothing is written, so a bundle without these keys reads back as ZeroPosition.
    ZeroPosition -> pass
}
