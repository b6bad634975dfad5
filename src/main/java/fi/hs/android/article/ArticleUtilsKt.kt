@file:JvmName("ArticleUtilsKt")

package fi.hs.android.article

import mu.KotlinLogging
import java.util.TimeZone

/**
 * Default zone for startOfDay. An unknown ID would make getTimeZone fall back to GMT.
 */
internal val HELSINKI_TIME_ZONE: TimeZone = TimeZone.getTimeZone("Europe/Helsinki")

private val logger = KotlinLogging.logger {}
