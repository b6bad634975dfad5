/*
 * Holds only a file-private logger, with its JVM facade class named ArticleViewFragmentKt.
 */
@file:JvmName("ArticleViewFragmentKt")

package fi.hs.android.article

import mu.KotlinLogging

private val logger = KotlinLogging.logger {}
