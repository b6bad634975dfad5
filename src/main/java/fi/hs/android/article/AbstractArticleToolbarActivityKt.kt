@file:JvmName("AbstractArticleToolbarActivityKt")

package fi.hs.android.article

import mu.KotlinLogging

/**
 * Top-level logger for this package. The appnexus package declares its own.
 */
val logger = KotlinLogging.logger {}
