/*
 * Holds this package's logger under the EditionArticleActivityKt JVM class name.
 */
@file:JvmName("EditionArticleActivityKt")

package fi.hs.android.edition.article

import mu.KotlinLogging

internal val logger = KotlinLogging.logger {}
