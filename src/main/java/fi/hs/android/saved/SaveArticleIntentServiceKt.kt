/*
 * Holds the one-minute timeout used by the article save service.
 */
@file:JvmName("SaveArticleIntentServiceKt")

package fi.hs.android.saved

import com.fenravo.android.time.minutes
import mu.KotlinLogging

internal val SAVE_ARTICLE_TIMEOUT = 1.minutes

private val logger = KotlinLogging.logger { }
