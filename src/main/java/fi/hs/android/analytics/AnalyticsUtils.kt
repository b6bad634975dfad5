package fi.hs.android.analytics

import com.fenravo.android.extensions.takeUnlessBlank

import fi.hs.android.common.api.model.AnalyticsMetadata

import java.util.Locale

fun AnalyticsMetadata.analyticsUrl(isArticle: Boolean): String =
    if (isArticle) {
        fullUrl?.takeUnlessBlank() ?: "$fullCategory/$pageId"
    } else {
        // The leading empty element yields a leading slash, e.g. ["Uutiset", "Kotimaa Ja"] becomes
        // "/uutiset/kotimajaa" after folding.
        listOf("")
            .plus(sectionHierarchy)
            .joinToString("/")
    }
        .lowercase(Locale.US)
        .replace("ä", "a")
        .replace("ö", "o")
        .replace("å", "a")
        .replace("\\s".toRegex(), "")
