/*
 * Shows a city's weather. Today's and upcoming forecasts from the database are merged into one
 * list. The first entry fills a large header whose gradient is shaded by time of day, and every
 * entry gets its own row. Subscriptions open in onAttach and close in onDetach, and their
 * callbacks reach views only through the nullable binding. Choosing a city writes
 * settings.weatherCityName, which the weather provider turns into the coordinates both queries
 * observe, so new data returns through the same subscriptions.
 */
package fi.hs.android.weather

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.fenravo.android.FenravoUtils
import com.fenravo.android.extensions.argumentStringOpt
import com.fenravo.android.extensions.capitalizeUs
import com.fenravo.android.extensions.isAttachedToActivityAndViewIsCreated
import com.fenravo.android.extensions.visibleIf
import com.fenravo.android.time.Timestamp.RelativeTime
import fi.hs.android.common.PermissionProvider
import fi.hs.android.common.ScreenUtils
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.analytics.EventType
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.db.observable
import fi.hs.android.common.api.db.reload
import fi.hs.android.common.api.location.LocationProvider
import fi.hs.android.common.api.providers.WeatherProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.setup
import fi.hs.android.common.ui.SnapActivity
import fi.hs.android.common.ui.dialog.alertDialogBuilder
import fi.hs.android.common.ui.dialog.setNegativeButtonSnap
import fi.hs.android.common.ui.dialog.setPositiveButtonSnap
import fi.hs.android.common.ui.dialog.snapDismiss
import fi.hs.android.common.ui.dialog.snapShow
import fi.hs.android.common.ui.getSnapActivity
import fi.hs.android.database.Database
import fi.hs.android.database.boa.WeatherForecast
import fi.hs.android.database.whenComplete
import fi.hs.android.weather.databinding.WeatherDayBinding
import fi.hs.android.weather.databinding.WeatherFragmentBinding
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.android.runAndOnChangeOnMain
import mu.KotlinLogging
import org.koin.android.ext.android.inject
import kotlin.math.absoluteValue

val logger = KotlinLogging.logger {}

class WeatherForecastFragment : Fragment() {

    /**
     * Set in onCreateView; every view access goes through it with ?., so callbacks that arrive
     * before onCreateView do nothing.
     */
    private var binding: WeatherFragmentBinding? = null

    private val analytics by inject<Analytics>()
    private val db by inject<Database>()

    /**
     * Set by createFragment; when absent, page falls back to the first weather feature page.
     */
    private var pageId by argumentStringOpt()

    /**
     * Lazy because activity is only available once the fragment is attached; the cast throws
     * ClassCastException if the host is not a SnapActivity.
     */
    internal val locationPermission by lazy {
        permissionProvider.createLocationPermission(activity as SnapActivity)
    }

    val locationProvider by inject<LocationProvider>()
    private val permissionProvider by inject<PermissionProvider>()

    private val remoteConfigComponent by inject<Observable<RemoteConfig>>()

    internal val settings by inject<Settings>()
    internal val weatherProvider by inject<WeatherProvider>()

    private val remoteConfig by remoteConfigComponent

    private val page: RemoteConfig.Page by lazy {
        pageId.let { pageId ->
            if (pageId != null) {
                // An id that matches no page fails on first use.
                remoteConfig.pages.pageById(pageId)
                    ?: throw IllegalArgumentException("page id must point to a page")
            } else {
                // first() throws NoSuchElementException when remote config lists no weather
                // feature page.
                remoteConfig.pages.featurePages(RemoteConfig.Page.FeatureType.WEATHER).first()
            }
        }
    }

    companion object {
        fun createFragment(pageId: String): WeatherForecastFragment {
            return WeatherForecastFragment().apply {
                this.pageId = pageId
            }
        }
    }

    /**
     * Holds the last location-consent dialog so that the next city selection can dismiss it.
     */
    internal var currentDialog: AlertDialog? = null

    internal var padding = 10

    /**
     * dataSubscription and loadSubscription are created in setupSubscriptions, and all three are
     * closed in onDetach.
     */
    private var dataSubscription: Subscription? = null
    private var loadSubscription: Subscription? = null
    private var weatherCityNameSubscription: Subscription? = null

    /* RGB */
    internal var dayBottomColorArray = floatArrayOf(0.104f, 0.505f, 0.799f)
    /**
     * Each of the four arrays holds red, green and blue as 0–1 fractions; getTopColor and
     * getBottomColor blend the day and night arrays and scale the result to 0–255.
     */
    internal var nightBottomColorArray = floatArrayOf(0.099f, 0.241f, 0.338f) // 193E56
    internal var dayTopColorArray = floatArrayOf(0.874f, 0.945f, 0.985f)   // DEF1FB
    internal var nightTopColorArray = floatArrayOf(0.015f, 0.058f, 0.087f)    // 040F16
    val longDash by lazy { resources.getString(R.string.weather_long_dash) }

    /**
     * The provider's coordinate observable drives both database queries below, so a change of city
     * moves the forecast and today's weather together.
     */
    val coordinatesObservable by lazy { weatherProvider.cityCoordinatesObservable }
    val weatherForecast by lazy { db.getWeatherForecast(coordinatesObservable) }
    val weatherToday by lazy { db.getWeatherToday(coordinatesObservable) }

    /**
     * The last city an appear event was sent for, and when viewing it began; the timestamp is null
     * while stopped or after a leave event was sent.
     */
    internal var analyticsCurrentCity: String? = null
    internal var analyticsStartTimeStamp: RelativeTime? = null

    /**
     * Subscriptions start here, before any view exists, so their callbacks must cope with a
     * missing binding.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setupSubscriptions()
    }

    /**
     * Closes the subscriptions opened in onAttach so database changes stop reaching a detached
     * fragment.
     */
    override fun onDetach() {
        super.onDetach()
        FenravoUtils.close(weatherCityNameSubscription, dataSubscription, loadSubscription)
    }

    fun setupSubscriptions() {
        // Pairs the two loading flags; the refresh spinner shows while either query is loading.
        loadSubscription = db.isWeatherTodayLoading(coordinatesObservable)
            .join(db.isWeatherForecastLoading(coordinatesObservable)) { todayLoading, forecastLoading ->
                todayLoading to forecastLoading
            }
            .runAndOnChangeOnMain { (todayLoading, forecastLoading) ->
                binding?.weatherSwipeRefresh?.isRefreshing = todayLoading || forecastLoading
            }
        // Pairs today's result with the forecast result; the list is built only when both are
        // non-null and the view exists.
        dataSubscription = weatherToday.observable()
            .join(weatherForecast.observable()) { today, forecast -> today to forecast }
            .runAndOnChangeOnMain { (location, forecasts) ->
                if (location != null && forecasts != null) {
                    logger.debug { "Weather data for location $location" }
                    if (isAttachedToActivityAndViewIsCreated()) {
                        updateCity(location.location.name)
                        // Example: today has entries timed A and B, and the forecast has B and C;
                        // the list becomes A, B (from today), C. Entries without a time are
                        // dropped from both sources.
                        val combinedList = mutableListOf<WeatherForecast>()

                        // Today's forecasts that have a time come first; remember their times
                        val dateList = mutableSetOf<String>()
                        location.forecasts.forEach { forecast ->
                            forecast.time?.let { date ->
                                combinedList.add(forecast)
                                dateList.add(date)
                            }
                        }

                        // Then the forecasts whose time is not already listed
                        forecasts.forecasts.forEach { forecast ->
                            forecast.time?.let { date ->
                                if (!dateList.contains(date)) {
                                    combinedList.add(forecast)
                                }
                            }
                        }
                        updateWeatherData(combinedList)
                    }
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = WeatherFragmentBinding.inflate(inflater, container, false)

        // The list is scrolled up before the forced reloads; the spinner stops when the loading
        // subscription sees both flags false.
        binding?.weatherSwipeRefresh?.setup {
            // if we want to reload then we want to scroll to the top
            scrollToTop()
            // do a reload when user swipes to refresh
            weatherToday.reload(true)
            weatherForecast.reload(true)
        }

        binding?.cityLayout?.setOnClickListener(onSelectCityClick)

        // The first background uses timePoint 1, the pure day colours, until setBigWeatherView
        // shades it from real times.
        val gd = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf((getTopColor(1f)), (getBottomColor(1f)))
        )
        gd.shape = GradientDrawable.RECTANGLE
        gd.gradientRadius = 270f
        binding?.colorbg?.background = gd

        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        // Starts the viewing time for the current city; onStop clears it, so sendWeatherAnalytics
        // sends no leave event while the fragment is stopped.
        analyticsStartTimeStamp = RelativeTime.now()
    }

    override fun onStop() {
        super.onStop()
        analyticsStartTimeStamp = null
    }

    val onSelectCityClick = View.OnClickListener { _ ->
        db.weatherCities.whenComplete(CitySelectionCallback(this))
    }

    /**
     * Applies a choice from the city list: index 0 means the current location, and any other index
     * picks weatherCityNames[index]. New weather comes only from the settings write, which the
     * provider observes through weatherCityName.
     */
    fun setSelectedCityAndLoadWeather(
        context: Context,
        index: Int,
        weatherCityNames: Array<String>
    ) {
        // Any open consent dialog is dismissed first so that a new one can replace it.
        currentDialog?.snapDismiss()
        // 0 is the option for location permission
        if (index == 0) {
            logger.debug { "Current location selected for weather" }
            if (settings.isLocationEnabled) {
                // no city means current location
                settings.weatherCityName = null
                scrollToTop()
            } else {
                showDialogConfirmTerms(context)
            }
        } else {
            val city = weatherCityNames[index]
            // Reselecting the current city does nothing: no label update, no analytics and no
            // settings write.
            if (city != settings.weatherCityName) {
                logger.debug { "City $index selected for weather: $city" }
                updateCity(city)
                sendWeatherAnalytics(city)
                settings.weatherCityName = city
            }
        }
    }

    /**
     * Cities are compared by reference (===), not by text. If a previous city differs and has a
     * start time, a leave event is sent with the elapsed duration and the timestamp is cleared.
     * Then, if the city changed, it is stored, timed from now and an appear event is sent. Nothing
     * happens when no activity is attached.
     */
    fun sendWeatherAnalytics(currentCity: String?) = activity?.let { activity ->
        analyticsCurrentCity?.takeUnless { cityName -> cityName === currentCity }?.let { city ->
            // we have moved to a new city so first note that we left current city if there was one
            analyticsStartTimeStamp?.let { timestamp -> city to timestamp }
        }?.let { (city, timestamp) ->
            // send analytics event for leaving last city
            val duration = timestamp.elapsed
            analytics.sendSectionView(
                activity, page.name, EventType.appear(false), null, listOf("${page.name} $city"),
                page = page, duration = duration
            )
            analyticsStartTimeStamp = null
        }
        // track start of new city, assuming it is different city
        if (analyticsCurrentCity !== currentCity) {
            analyticsCurrentCity = currentCity
            analyticsStartTimeStamp = RelativeTime.now()
            analytics.sendSectionView(
                activity, page.name, EventType.appear(true), null, listOf("${page.name} $currentCity"),
                page = page
            )
        }
    }

    /**
     * scrollView is nullable in the binding, so nothing scrolls when it is null.
     */
    internal fun scrollToTop() {
        binding?.let { binding ->
            binding.scrollView?.let { it.smoothScrollTo(0, 0) }
        }
    }

    /**
     * Does nothing if the context has no SnapActivity. Confirming enables location and clears the
     * city, as index 0 does in setSelectedCityAndLoadWeather; declining leaves the settings
     * unchanged.
     */
    fun showDialogConfirmTerms(context: Context) {
        // Modal dialog requesting for the user to allow GPS location for weather
        context.getSnapActivity()?.let { snapActivity ->
            snapActivity
                .alertDialogBuilder {
                    // Not cancelable, so the back key cannot close it; it ends through a button or
                    // snapDismiss.
                    setCancelable(false)
                        .setPositiveButtonSnap(R.string.weather_locate_positive_label) { _, _ ->
                            settings.isLocationEnabled = true
                            settings.weatherCityName = null
                            scrollToTop()
                        }
                        .setNegativeButtonSnap(R.string.weather_locate_negative_label) { _, _ -> }
                        .setTitle(R.string.app_name)
                        .setMessage(R.string.weather_locationSending_description)
                }
                .also { it.snapShow() }
                .let { dialog ->
                    currentDialog = dialog
                }
        }
    }

    /**
     * Fills the large header from one forecast. A missing weekday or wind speed shows the long
     * dash, and the provider's formatters handle a null temperature or time.
     */
    fun setBigWeatherView(weather: WeatherForecast) {
        binding?.let { b ->
            b.weekday.text = weather.weekday?.capitalizeUs() ?: longDash
            b.temperature.text =
                weatherProvider.formatTemperatureForPresentation(weather.temperature)
            b.date.text = weatherProvider.formatTimeForPresentation(weather.timeDt)
            b.wind.text = weather.windSpeed?.toInt()?.let {
                resources.getString(R.string.weather_windSpeed, it)
            } ?: longDash
            val goFrom = weather.timeDt
            val sunrise = weather.sunriseDt
            val sunset = weather.sunsetDt

            // The background is replaced only when time, sunrise and sunset are all present;
            // otherwise the previous gradient stays. Dividing milliseconds by -1000 gives negated
            // seconds, so timeOfDayRatio equals (time − midpoint of sunrise and sunset) / 43200
            // seconds.
            if (goFrom != null && sunrise != null && sunset != null) {
                // Background shade follows how far the time is from the middle of the day
                val timeOfDayRatio = ((sunset.time / -1000L + sunrise.time / -1000L) / 2f -
                    goFrom.time / -1000L) / 43200
                // Example: at the midpoint timeOfDayRatio is 0 and ratio is 1 (day colours). Six
                // hours after it, 0.5 gives a ratio of 0.5. Twelve hours before it, -1 gives 0
                // (night colours).
                val ratio =
                    (if (timeOfDayRatio > 0) 1 - timeOfDayRatio else 1 + timeOfDayRatio).absoluteValue
                val gd = GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    intArrayOf(
                        (getTopColor(ratio)),
                        (getBottomColor(ratio))
                    )
                )
                gd.shape = GradientDrawable.RECTANGLE
                gd.gradientRadius = 270f
                b.colorbg.background = gd
            }

            // Rotation is in degrees, truncated to a whole number; the arrow is hidden when there
            // is no direction.
            weather.windDirection?.let { direction -> b.windimage.rotation = direction.toInt().toFloat() }
            b.windimage.visibleIf { weather.windDirection != null }
            b.bigImage.setImageResource(weatherProvider.symbolDrawableResId(weather.weatherSymbol))
        }
    }

    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Converts 10 dp to pixels once the activity exists; until then padding holds the raw 10.
        padding = ScreenUtils.dpToPx(10f, activity).toInt()
    }

    fun updateWeatherData(weatherList: List<WeatherForecast>) {
        // Rows are cleared before rebuilding, so repeated data emissions do not stack rows.
        binding?.weatherDays?.removeAllViewsInLayout()
        weatherList.firstOrNull()?.let { weather ->
            setBigWeatherView(weather)
        }
        // Every entry, the first included, gets a row, so the header's forecast also appears in
        // the list.
        binding?.weatherDays?.let { weatherDays ->
            weatherList.map { weather -> getWeatherView(weather, weatherDays) }
                .forEach { view -> weatherDays.addView(view) }
        }
        binding?.weatherDays?.invalidate()
    }

    fun getWeatherView(weather: WeatherForecast, root: ViewGroup): View {
        val binding = WeatherDayBinding.inflate(layoutInflater, root, false)

        binding.date.text = weatherProvider.formatDateForPresentation(weather.timeDt)
        binding.temperature.text =
            weatherProvider.formatTemperatureForPresentation(weather.temperature)
        binding.wind.text = weather.windSpeed?.toInt()?.let {
            root.context.getString(R.string.weather_windSpeed, it)
        } ?: longDash
        weather.windDirection?.let { direction -> binding.windArrow.rotation = direction.toInt().toFloat() }
        binding.windArrow.visibleIf { weather.windDirection != null }
        binding.image.setImageResource(weatherProvider.symbolDrawableResId(weather.weatherSymbol))

        return binding.root
    }

    /**
     * Blends the day and night top colours linearly: 1 gives the day array and 0 the night array.
     * Example: red at 0.5 is (0.874·0.5 + 0.015·0.5)·255 = 113.3, truncated to 113.
     */
    fun getTopColor(timePoint: Float): Int {
        val red = ((dayTopColorArray[0] * timePoint +
            nightTopColorArray[0] * (1 - timePoint)) * 255f).toInt()
        val green = ((dayTopColorArray[1] * timePoint +
            nightTopColorArray[1] * (1 - timePoint)) * 255f).toInt()
        val blue = ((dayTopColorArray[2] * timePoint +
            nightTopColorArray[2] * (1 - timePoint)) * 255f).toInt()
        return Color.rgb(red, green, blue)
    }

    fun getBottomColor(timePoint: Float): Int {
        val red = ((dayBottomColorArray[0] * timePoint +
            nightBottomColorArray[0] * (1 - timePoint)) * 255f).toInt()
        val green = ((dayBottomColorArray[1] * timePoint +
            nightBottomColorArray[1] * (1 - timePoint)) * 255f).toInt()
        val blue = ((dayBottomColorArray[2] * timePoint +
            nightBottomColorArray[2] * (1 - timePoint)) * 255f).toInt()
        return Color.rgb(red, green, blue)
    }

    /**
     * Called from data updates and city selection; hides the label for a null or empty name.
     */
    fun updateCity(name: String?) {
        binding?.city?.let { city ->
            city.text = name
            city.visibleIf { !name.isNullOrEmpty() }
        }
    }
}
