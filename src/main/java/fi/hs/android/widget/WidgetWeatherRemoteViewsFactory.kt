/*
 * Supplies the widget's weather container with at most one row, built from a snapshot of
 * DataHandler.weather taken on each onDataSetChanged, and formats temperatures with an explicit
 * sign.
 */
package fi.hs.android.widget

import android.content.Context
import android.widget.RemoteViews
import android.widget.RemoteViewsService

class WidgetWeatherRemoteViewsFactory(
    private val context: Context,
    private val dataHandler: DataHandler
) : RemoteViewsService.RemoteViewsFactory {
    private var weather: DataHandler.Weather? = null

    override fun onCreate() {}

    override fun onDataSetChanged() {
        weather = dataHandler.weather
    }

    override fun onDestroy() {}

    /**
     * Zero rows are reported when no weather is held, so getViewAt is not asked for a row with
     * empty data.
     */
    override fun getCount(): Int = if (weather != null) 1 else 0

    override fun getViewAt(position: Int): RemoteViews {
        val widgetWeather = RemoteViews(context.packageName, R.layout.widget_weather)
        weather?.let { data ->
            widgetWeather.apply {
                setTextViewText(
                    R.id.weatherText,
                    data.city + " " + formatTemperature(data.temperature)
                )
                val s = data.weatherSymbolRes
                // Without a symbol resource the icon image is cleared rather than left unset.
                if (s != null) {
                    setImageViewResource(
                        R.id.weatherIcon,
                        s
                    )
                } else {
                    setImageViewBitmap(
                        R.id.weatherIcon,
                        null
                    )
                }
            }
        }
        return widgetWeather
    }

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 1

    override fun getItemId(position: Int): Long = 0

    override fun hasStableIds(): Boolean = true

}

fun formatTemperature(temperature: Int): String {
    // Positive values get a leading plus, negatives keep their minus and zero gets neither,
    // followed by a degree sign: 5 gives +5°, -3 gives -3° and 0 gives 0°.
    return (if (temperature > 0) "+" else "") + temperature + "\u00b0"
}
