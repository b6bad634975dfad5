/*
 * Checks whether all or any Booleans are true; empty input gives true and false respectively.
 */
package fi.hs.android.article.delegate

import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

internal fun Iterable<Boolean>.allTrue(): Boolean = all { it }

internal fun Iterable<Boolean>.anyTrue(): Boolean = any { it }
