/*
 * Holds a 250-millisecond Duration constant and a private logger, compiled into one JVM class.
 */
@file:JvmName("ImpressionsDataKt")

package fi.hs.android.analytics.personalization

import com.fenravo.android.time.Duration
import com.fenravo.android.time.milliseconds
import mu.KLogger
import mu.KotlinLogging

val MIN_DURATION_FOR_IMPRESSION: Duration = 250.milliseconds

private val logger: KLogger = KotlinLogging.logger {}
