/*
 * Holds the wait after the target's last layout change before alignment.
 */
@file:JvmName("TooltipDialogKt")

package fi.hs.android.tooltip

import com.fenravo.android.time.milliseconds
import mu.KLogger
import mu.KotlinLogging

val LAYOUT_DELAY_MS = 100.milliseconds

private val logger: KLogger = KotlinLogging.logger {}
