/*
 * Builds the widget's data as chained observables. A stored enable flag and a remote endpoint pick
 * the feed, while settings and location pick the weather city. Subscriptions created at
 * construction push changes to the widget views through AppWidgetManager, and update reloads both
 * sources.
 */
package fi.hs.android.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.db.observable
import fi.hs.android.common.api.db.reload
import fi.hs.android.common.api.location.LocationProvider
import fi.hs.android.common.api.model.Feed
import fi.hs.android.common.api.providers.WeatherProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.database.Database
import fi.hs.android.database.boa.WeatherForecastsAndLocation
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.android.preferences.ObservablePreferenceFactory
import info.ljungqvist.yaol.immutableObservable
import info.ljungqvist.yaol.lazyMutableWrapper

class DataHandlerImpl(
    db: Database,
    locationProvider: LocationProvider,
    remoteConfigComponent: Observable<out RemoteConfig>,
    settings: Settings,
    weatherProvider: WeatherProvider,
    context: Context
) : DataHandler {
    /**
     * The lambda defers access to the preference observable, which is declared below and not yet
     * set when this line runs.
     */
    override var widgetEnabled: Boolean by lazyMutableWrapper { widgetEnabledObservable }

    /**
     * Stored in the HsWidget preferences under widgetEnabled, defaulting to true when unset.
     */
    private val widgetEnabledObservable: MutableObservable<Boolean> =
        ObservablePreferenceFactory.create(context, "HsWidget")
            .booleanPreference("widgetEnabled") { true }

    private val widgetFeedObservable: Observable<String?> by lazy {
        // Null while the widget is disabled, so no feed is requested even when an endpoint is
        // configured.
        widgetEnabledObservable.join(
            remoteConfigComponent.map { it.homeScreenWidgetEndpoint }) { enabled, endpoint ->
            if (enabled) endpoint else null
        }
    }

    private val feedPage: Observable<DbResult<Feed>> = widgetFeedObservable.flatMap { feedUrl ->
        if (feedUrl == null) {
            // A missing URL becomes a failure result, which newsItems maps to null.
            immutableObservable<DbResult<Feed>>(DbResult.Failure.MissingParameter("feedUrl"))
        } else {
            db.getFeed(feedUrl, 0, 50)
        }
    }

    private val newsItemsObservable: Observable<List<DataHandler.NewsItem>?> by lazy { feedPage.newsItems(context) }

    override val newsItems by newsItemsObservable

    /**
     * Created at construction, so the lazy chain above starts here; only a non-null list refreshes
     * the flipper view.
     */
    private val newsSubscription = newsItemsObservable.runAndOnChange {
        it?.let {
            AppWidgetManager.getInstance(context).apply {
                notifyAppWidgetViewDataChanged(getAppWidgetIds(
                    ComponentName(
                        context,
                        NewsWidget::class.java
                    )
                ), R.id.flipper)
            }
        }
    }

    private val cityNameObservable = settings.weatherCityNameObservable
        .flatMapNullable {
            // A city saved in settings wins; otherwise the nearest city is used only while
            // location is enabled. Any remaining null falls back to the default location's name,
            // so no saved city with location off gives the default.
            it?.let { immutableObservable(it) }
                ?: locationProvider.nearestCityObservable
                .join(settings.isLocationEnabledObservable) { nearestCity, isLocationEnabled ->
                    if (isLocationEnabled) nearestCity else null
                }
        }.map { it ?: locationProvider.defaultLocation.name }

    /**
     * Null when the city list is unavailable or no stored city has exactly that name.
     */
    private val weatherCityNameObservable = db.weatherCities.observable().join(
        cityNameObservable
    ) { cities, cityName ->
        cities?.firstOrNull { it.name == cityName }
    }

    private val weatherToday: Observable<DbResult<WeatherForecastsAndLocation>> =
        db.getWeatherToday(weatherCityNameObservable)

    private val weatherObservable = weatherToday.observable()
        .map {
            it ?: return@map null

            // Only a forecast with both time and temperature counts; without one the weather is
            // null.
            val firstWeatherForecast =
                it.forecasts.firstOrNull { it.time != null && it.temperature != null }
                    ?: return@map null
            val temperature = firstWeatherForecast.temperature ?: return@map null

            DataHandler.Weather(
                city = it.location.name,
                temperature = temperature.toInt(),
                weatherSymbolRes = firstWeatherForecast.weatherSymbol?.let { weatherSymbol ->
                    weatherProvider.symbolDrawableResId(weatherSymbol)
                }
            )
        }

    /**
     * Unlike the news subscription, this refreshes the weather view on every change, null
     * included.
     */
    private val weatherSubscription = weatherObservable.runAndOnChange {
        AppWidgetManager.getInstance(context).apply {
            notifyAppWidgetViewDataChanged(getAppWidgetIds(
                ComponentName(
                    context,
                    NewsWidget::class.java
                )
            ), R.id.weatherContainer)
        }
    }

    override val weather by weatherObservable

    /**
     * Results of both reloads arrive through the observables above.
     */
    override val update: () -> Unit = {
        feedPage.reload(false)
        weatherToday.reload(false)
    }
}
