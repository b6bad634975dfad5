/*
 * Supplies the headline rows for the widget's flipper collection from a snapshot of
 * DataHandler.newsItems taken on each onDataSetChanged, and shows a placeholder row while no list
 * is held.
 */
package fi.hs.android.widget

import android.content.Context
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import fi.hs.android.common.api.analytics.Action
import fi.hs.android.common.api.providers.ComponentProvider

class WidgetArticlesRemoteViewsFactory(
    val context: Context,
    val componentProvider: ComponentProvider,
    val dataHandler: DataHandler,
) : RemoteViewsService.RemoteViewsFactory {
    var newsItems: List<DataHandler.NewsItem>? = null

    override fun onCreate() {}

    override fun onDataSetChanged() {
        newsItems = dataHandler.newsItems
    }

    override fun onDestroy() {}

    override fun getCount(): Int {
        // With no snapshot yet, one row is reported so that the loading row from getViewAt is
        // shown.
        return newsItems?.size ?: 1
    }

    override fun getViewAt(position: Int): RemoteViews {
        // A null list or an out-of-range position falls through to the loading row. The counter
        // shows position plus one over the total, so position 2 of 10 reads 3/10.
        newsItems?.getOrNull(position)?.let { newsItem ->
            return RemoteViews(context.packageName, R.layout.widget_article).apply {
                setTextViewText(R.id.title, newsItem.title)
                setTextViewText(R.id.date, newsItem.date)
                setTextViewText(R.id.counter, "${position + 1}/${newsItems!!.size}")

                // Next, we set a fill-in intent, which will be used to fill in the pending intent template
                // which is set on the collection view in NewsWidget.
                setOnClickFillInIntent(
                    R.id.article,
                    componentProvider.createLaunchActivityIntent(
                        context,
                        newsItem.id,
                        Action.Widget.value,
                    )
                )
            }
        }
        return RemoteViews(context.packageName, R.layout.widget_article).apply {
            setTextViewText(R.id.title, context.getString(R.string.widget_loading_label))
        }
    }

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 1

    override fun getItemId(position: Int): Long {
        // Ids come from the hash of the item's id, so the same article keeps the same id across
        // refreshes, as hasStableIds declares; a missing item maps to 0.
        return newsItems?.getOrNull(position)?.id?.hashCode()?.toLong() ?: 0
    }

    override fun hasStableIds(): Boolean = true

}
