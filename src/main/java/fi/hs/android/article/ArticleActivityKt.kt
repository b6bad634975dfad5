@file:JvmName("ArticleActivityKt")

package fi.hs.android.article

import fi.hs.android.common.api.AdId
import fi.hs.android.common.api.Id
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

// Inserts an ad id before every item that follows a non-ad item, unless the item itself is an ad
fun List<Id>.addAds(): List<Id> =
        scanIndexed(emptyList<Id>()) { i, previous, id ->
            if (previous.isNotEmpty() && previous.last() !is AdId && id !is AdId) {
                // i indexes the input list, so [a, b, c] becomes [a, AdId("page", 1), b,
                // AdId("page", 2), c].
                listOf(AdId("page", i), id)
            } else {
                listOf(id)
            }
        }.flatten()
