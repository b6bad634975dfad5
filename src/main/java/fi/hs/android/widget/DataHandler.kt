/*
 * Defines the data a home screen news widget reads (an enable flag, news rows, current weather and
 * a refresh hook), plus a helper that turns an observable feed result into news rows.
 */
package fi.hs.android.widget

import android.content.Context
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.db.toOption
import fi.hs.android.common.api.model.Feed
import fi.hs.android.common.api.model.Teaser
import info.ljungqvist.yaol.Observable

interface DataHandler {
    data class NewsItem(val id: String, val title: String, val date: String)

    data class Weather(val city: String, val temperature: Int, val weatherSymbolRes: Int?)

    var widgetEnabled: Boolean

    val newsItems: List<NewsItem>?

    val weather: Weather?

    val update: () -> Unit
}

/**
 * Emits null when toOption gives nothing or the feed has no Teaser items; otherwise it maps the
 * first 20 teasers, in feed order, to rows with a context-formatted date.
 */
fun Observable<out DbResult<out Feed>>.newsItems(context: Context) = map { pageResult ->
    pageResult.toOption()?.items?.filterIsInstance<Teaser>()?.takeIf { it.isNotEmpty() }?.take(20)?.map { teaser ->
        DataHandler.NewsItem(
            id = teaser.id,
            title = teaser.mainHeader,
            date = teaser.formattedDate(context),
        )
    }
}
