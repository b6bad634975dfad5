package fi.hs.android.audioplayer

import com.fenravo.android.time.seconds

import mu.KotlinLogging

/**
 * Amount of already played content kept in the buffer behind the playback position.
 */
val BACK_BUFFER_DURATION = 60.seconds

internal val logger = KotlinLogging.logger {}
