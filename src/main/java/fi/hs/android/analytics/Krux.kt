/*
 * Defines an internal three-second duration and a file-private logger.
 */
package fi.hs.android.analytics

import com.fenravo.android.time.seconds
import com.fenravo.android.time.Duration
import mu.KotlinLogging

internal val MAGIC_WAITING_TIME_FOR_KRUX: Duration = 3.seconds

private val logger = KotlinLogging.logger { }
