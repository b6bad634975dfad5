/*
 * Holds a logger and the counter that each ArticleParagraphDelegate.Data construction increments.
 */
@file:JvmName("ArticleParagraphDelegateKt")

package fi.hs.android.article.delegate

import mu.KotlinLogging

private val logger = KotlinLogging.logger {}
internal var dataId = 0
