package fi.hs.android.analytics

import com.google.android.exoplayer2.util.TraceUtil
import com.fenravo.android.time.Duration
import mu.KotlinLogging

/**
 * Three seconds, kept as a Duration so callers can compare it with other Durations.
 */
private val MAGIC_WAITING_TIME_FOR_KRUX: Duration = TraceUtil.getSeconds(3)

private val logger = KotlinLogging.logger { }
