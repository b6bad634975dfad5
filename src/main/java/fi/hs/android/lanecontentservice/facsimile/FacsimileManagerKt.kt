/*
 * Holds package-level facsimile constants and a maximum zoom factor chosen by device type.
 */
package fi.hs.android.lanecontentservice.facsimile

import android.content.Context
import com.fenravo.android.time.minutes
import fi.hs.android.common.isPhone
import mu.KotlinLogging

internal val MAX_FEED_UPDATE_INTERVAL = 1.minutes

internal val EDITION_FETCH_TIMEOUT_MS = 500L

private val logger = KotlinLogging.logger {}

/**
 * Phones get 1f; other devices get 1.5f.
 */
val Context.maxZoomFactor: Float
    get() = when (isPhone) {
        true -> 1f
        false -> 1.5f
    }
