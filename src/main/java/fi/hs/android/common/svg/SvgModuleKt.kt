@file:JvmName("SvgModuleKt")

package fi.hs.android.common.svg

import mu.KotlinLogging
import kotlin.math.ceil

/**
 * This file's own logger; the classes of this package each keep theirs.
 */
private val logger = KotlinLogging.logger {}

/**
 * Rounds up before truncating, so 99.2f becomes 100 and 100.0f stays 100.
 */
fun Float.ceilToInt() = ceil(this).toInt()
