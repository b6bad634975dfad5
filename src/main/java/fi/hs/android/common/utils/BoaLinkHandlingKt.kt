/*
 * Intent helpers that read the data URI only for ACTION_VIEW intents, exposing its path and a
 * decoded search query taken from its encoded path.
 */
@file:JvmName("BoaLinkHandlingKt")

package fi.hs.android.common.utils

import android.content.Intent
import android.net.Uri

fun Intent.getActionViewPath(): String? =
    getActionViewData()?.path

fun Intent.getActionViewData(): Uri? =
    if (action == Intent.ACTION_VIEW) {
        data
    } else {
        null
    }

val Intent.appSearchData: String?
    get() =
        getActionViewData()?.encodedPath?.let { BoaLinkHandling.getSearchQueryFromUrl(it) }
