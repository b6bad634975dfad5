/*
 * Home-screen widget provider that lays out each widget instance with two remote collection
 * adapters: one for headlines, fed by WidgetArticlesRemoteViewsService, and one for weather, fed
 * by WidgetWeatherRemoteViewsService. Click handling uses intents built by ComponentProvider.
 * DataHandler comes from Koin and is shared with those services. The provider sets its
 * widgetEnabled flag when the first instance is added and clears it when the last is removed, and
 * it asks DataHandler to update after pushing views. Headline taps work by pairing a pending
 * intent template set here with per-row fill-in intents set by the articles factory.
 */
package fi.hs.android.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews

import fi.hs.android.common.api.providers.ComponentProvider

import mu.KotlinLogging

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

private val logger = KotlinLogging.logger {}

class NewsWidget : AppWidgetProvider(), KoinComponent {
    private val componentProvider by inject<ComponentProvider>()
    val dataHandler by inject<DataHandler>()

    /**
     * From API 31 a pending intent needs an explicit mutability flag. The template must be mutable
     * so each row's fill-in intent can be merged into it, and FLAG_UPDATE_CURRENT replaces the
     * extras of an existing matching pending intent.
     */
    private val pendingIntentFlags = when {
        Build.VERSION.SDK_INT >= 31 -> PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        else -> PendingIntent.FLAG_UPDATE_CURRENT
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        logger.debug { "Widget Provider enabled. Starting job services to update widget" }
        dataHandler.widgetEnabled = true
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        logger.debug { "onUpdate ${appWidgetIds.contentToString()}" }
        // Every instance gets the same layout and adapters, and dataHandler.update() is called
        // once per id, after that instance's views are pushed.
        appWidgetIds.forEach { id ->
            val views = RemoteViews(context.packageName, R.layout.widget_layout).apply {
                // Set up the collection
                val headlineService = Intent(context, WidgetArticlesRemoteViewsService::class.java)
                setRemoteAdapter(R.id.flipper, headlineService)

                // Pending intent for the click listener
                val launchActivityIntentTemplate = componentProvider.createLaunchActivityIntentTemplate(context)
                setPendingIntentTemplate(R.id.flipper, PendingIntent.getActivity(context, 0, launchActivityIntentTemplate, pendingIntentFlags))

                val weatherService = Intent(context, WidgetWeatherRemoteViewsService::class.java)
                setRemoteAdapter(R.id.weatherContainer, weatherService)

                setOnClickPendingIntent(R.id.container, PendingIntent.getActivity(context, 0, componentProvider.createFrontActivityIntent(context), pendingIntentFlags))
            }
            appWidgetManager.updateAppWidget(id, views)
            dataHandler.update()
        }
    }

    override fun onDisabled(context: Context) {
        dataHandler.widgetEnabled = false
        super.onDisabled(context)
        logger.debug { "Widget Provider disabled. Job service cancelled." }
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        logger.debug { "onDeleted" }
    }

    override fun onRestored(context: Context?, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
        logger.debug { "onRestored" }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        logger.debug { "onReceive" }
    }
}
