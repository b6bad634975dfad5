/*
 * Supplies the weather widget's remote view factory, passing it this service as context and a
 * DataHandler injected through Koin.
 */
package fi.hs.android.widget

import android.content.Intent
import android.widget.RemoteViewsService
import org.koin.android.ext.android.inject

class WidgetWeatherRemoteViewsService : RemoteViewsService() {
    val dataHandler: DataHandler by inject()

    /**
     * A new factory is built on each call, and the intent is not read.
     */
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return WidgetWeatherRemoteViewsFactory(
            this@WidgetWeatherRemoteViewsService,
            dataHandler
        )
    }
}
