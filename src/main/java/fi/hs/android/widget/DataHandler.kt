package fi.hs.android.widget

interface DataHandler {
    data class NewsItem(val id: String, val title: String, val date: String)

    /**
     * weatherSymbolRes is null when the chosen forecast has no weather symbol.
     */
    data class Weather(val city: String, val temperature: Int, val weatherSymbolRes: Int?)

    var widgetEnabled: Boolean

    val newsItems: List<NewsItem>?

    val weather: Weather?

    val update: () -> Unit
}
