/*
 * Bound through the widget's remote adapter for the headline collection; each onGetViewFactory
 * call builds a new factory with the Koin-injected ComponentProvider and DataHandler.
 */
package fi.hs.android.widget

import android.content.Intent
import android.widget.RemoteViewsService

import fi.hs.android.common.api.providers.ComponentProvider

import org.koin.android.ext.android.inject

class WidgetArticlesRemoteViewsService : RemoteViewsService() {
    val componentProvider by inject<ComponentProvider>()
    val dataHandler by inject<DataHandler>()

    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        return WidgetArticlesRemoteViewsFactory(this, componentProvider, dataHandler)
    }
}
