/*
 * Builds a LocationProvider that publishes the device location and the name of the nearest weather
 * city as observables, both starting from a default location read from resources. Fused location
 * updates are requested only while location is enabled in settings and the app is in the
 * foreground, and start and stop share the isStarted flag under a lock on the provider object.
 * Each new location, joined with the city list from the database, recomputes nearestCity.
 * useDefaultLocation resets both observables when Play Services, permission or the setting rule
 * out real updates.
 */
package fi.hs.android.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.fenravo.android.time.SystemCurrentTimeMillisTimeSource
import com.fenravo.android.time.seconds
import fi.hs.android.common.UnpersistedSettings
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.location.LocationProvider
import fi.hs.android.common.api.location.NamedLocation
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.utils.GoogleServices
import fi.hs.android.database.Database
import info.ljungqvist.yaol.mutableObservable
import kotlin.math.pow
import kotlin.math.sqrt
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

fun locationProvider(
    analytics: Analytics,
    context: Context,
    db: Database,
    settings: Settings,
    unpersistedSettings: UnpersistedSettings
): LocationProvider {
    return object : LocationProvider {

        /**
         * Read and written only inside synchronized(this) in start and stop, so concurrent calls
         * cannot request or remove updates twice.
         */
        var isStarted = false

        private val defaultLocationConfig = Location("DEFAULT").apply {
            time = SystemCurrentTimeMillisTimeSource.timeMs
            latitude = context.getString(R.string.location_default_latitude).toDouble()
            longitude = context.getString(R.string.location_default_longitude).toDouble()
        }

        override val defaultLocation: NamedLocation = object : NamedLocation {
            override val name = context.getString(R.string.location_default_city)
            override val latitude = defaultLocationConfig.latitude
            override val longitude = defaultLocationConfig.longitude
        }

        override val nearestCityObservable = mutableObservable(defaultLocation.name)
        var nearestCity by nearestCityObservable

        override val locationObservable = mutableObservable(defaultLocationConfig)

        var location by locationObservable

        private val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)

        /**
         * Only the newest (last) location of each batch is published; setting location feeds
         * locationToCityObservable and so recomputes the nearest city.
         */
        private val locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                logger.debug { "onLocationResult ${locationResult?.locations?.last()}" }
                locationResult.locations?.last()?.let { location = it }
            }
        }

        /**
         * Lazy, so the resources are read only when start first requests updates; for example a
         * resource value of 600 seconds becomes an interval of 600000 ms.
         */
        val locationRequest: LocationRequest by lazy {
            LocationRequest.create()
                .setInterval(getSecondsResourceInMilliseconds(R.integer.location_update_seconds))
                .setFastestInterval(getSecondsResourceInMilliseconds(R.integer.location_fastest_update_seconds))
                .setSmallestDisplacement(context.resources.getInteger(R.integer.location_update_meters).toFloat())
                .setPriority(LocationRequest.PRIORITY_LOW_POWER)
        }

        /**
         * On DbResult.Success the nearest city is recomputed from the current location, and any
         * other result returns the current nearestCity, so a failed load never replaces the shown
         * city.
         */
        val locationToCityObservable =
            locationObservable.join(db.weatherCities) { locationOpt, cityResult ->
                // Keep the current city if the cities could not be loaded.
                when (cityResult) {
                    is DbResult.Success -> getNearestCity(cityResult.value, locationOpt)
                    else -> nearestCity
                }
            }

        private val locationToCitySubscription = locationToCityObservable.onChange { city ->
            nearestCity = city
            logger.debug { "nearestCity: $nearestCity" }
        }

        /**
         * Sends one analytics event per change of the setting: "accept-success" when it turns on
         * and "disable" when it turns off.
         */
        private val locationEnabledSubscription = settings.isLocationEnabledObservable.onChange {
            logger.debug { "isLocationEnabled: $it" }

            analytics.sendEvent("permissions",
                if (it) "accept-success" else "disable", "location")

        }

        /**
         * Starts or stops updates from the combined value, then falls back to the default location
         * whenever the setting is off, whether or not the app is in the foreground.
         */
        private val startStopSubscription = settings.isLocationEnabledObservable.join(
            unpersistedSettings.inForegroundObservable
        ) { isLocationEnabled, inForeground ->
            isLocationEnabled && inForeground
        }.runAndOnChange { locationEnabledAndInForeground ->
            if (locationEnabledAndInForeground) start() else stop()

            // Fall back to the default location when location is disabled.
            if (!settings.isLocationEnabled) {
                logger.warn { "Location disabled" }
                useDefaultLocation()
            }
        }

        /**
         * isStarted is set before the checks, so even when the code falls back to the default
         * location, further start calls do nothing until stop runs. Updates are delivered on the
         * main looper.
         */
        fun start() {
            synchronized(this) {
                if (!isStarted) {
                    isStarted = true
                    logger.debug { "start" }

                    if (!GoogleServices.areGooglePlayServicesAvailable(context)) {
                        logger.warn { "Google Play Services not available" }
                        useDefaultLocation()
                    } else if (ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        logger.warn { "Location permission not granted" }
                        useDefaultLocation()
                    } else if (settings.isLocationEnabled) {
                        logger.debug { "Request location updates" }
                        fusedLocationClient.requestLocationUpdates(
                            locationRequest,
                            locationCallback,
                            Looper.getMainLooper()
                        )
                    }
                }
            }
        }

        /**
         * removeLocationUpdates is also called when start fell back to the default location and
         * never requested updates.
         */
        fun stop() {
            synchronized(this) {
                if (isStarted) {
                    isStarted = false
                    logger.debug { "stop" }
                    fusedLocationClient.removeLocationUpdates(locationCallback)
                }
            }
        }

        fun useDefaultLocation() {
            logger.debug { "useDefaultLocation" }
            location = defaultLocationConfig
            // Setting location already triggers a city recomputation through the join; assigning
            // the default name directly sets nearestCity here as well, without waiting for that
            // join.
            nearestCity = defaultLocation.name
        }

        /**
         * The default location is always the first candidate, so the result is never empty.
         * Because the comparison is strict, ties keep the earlier entry. For example, a location
         * 0.05 degrees from the default and 1.7 degrees from a listed city returns the default
         * name.
         */
        fun getNearestCity(cities: List<NamedLocation>, location: Location): String {
            var nearestCity: NamedLocation? = null
            var nearestDistance = Double.MAX_VALUE

            (listOf(defaultLocation) + cities).forEach { city ->
                val distance = getDistance(city, location)
                if (nearestCity == null || nearestDistance > distance) {
                    nearestCity = city
                    nearestDistance = distance
                }
            }

            return nearestCity?.name ?: defaultLocation.name
        }

        /**
         * Plain Euclidean distance in degrees, not metres: latitude and longitude deltas of 3 and
         * 4 give 5. If the calculation throws, MAX_VALUE ranks that city after every city whose
         * distance could be computed.
         */
        @SuppressWarnings("SwallowedException")
        fun getDistance(location1: NamedLocation, location2: Location): Double {
            var distance: Double
            try {
                distance = sqrt(
                    (location1.latitude - location2.latitude).pow(2.0) +
                            (location1.longitude - location2.longitude).pow(2.0)
                )
            } catch (e: Exception) {
                logger.error(e) { "Cannot calculate distance to city $location1" }
                // Since we couldn't calculate distance we want to have such result at the bottom of the list.
                distance = Double.MAX_VALUE
            }
            return distance
        }

        /**
         * Reads an integer resource as seconds and converts it to milliseconds for the
         * LocationRequest setters.
         */
        fun getSecondsResourceInMilliseconds(resourceId: Int) =
            context.resources.getInteger(resourceId).seconds.toMilliseconds
    }
}
