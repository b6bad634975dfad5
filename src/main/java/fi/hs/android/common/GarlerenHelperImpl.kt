/*
 * Connects user consent, the location setting and device location to GarlerenManager, and exposes
 * its tag map as observables. Spad consent and the location-enabled flag combine into a
 * TrackingStatus. Each enabled status makes startGarleren post work to one background handler
 * thread, which first initializes the manager (IP-only when location is off) and later only
 * switches that mode or restarts collection. Location updates go through the same thread as mock
 * locations. Tags from the manager's callback and cache are pushed into
 * internalMapOfTagsObservable, from which tags, cityCode and countyCode derive. init must run
 * before startGarleren, because it assigns initGarleren.
 */
package fi.hs.android.common

import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.HandlerThread
import com.fenravo.android.extensions.coerceIntRange
import fi.hs.android.common.api.GarlerenHelper
import fi.hs.android.common.api.location.LocationProvider
import fi.hs.android.common.api.providers.Consents
import fi.hs.android.common.api.settings.Settings
import fi.fenravo.kit.sanomakit_garleren.GarlerenException
import fi.fenravo.kit.sanomakit_garleren.GarlerenManager
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.lazyWrapper
import info.ljungqvist.yaol.mutableObservable
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

class GarlerenHelperImpl(
    consents: Consents,
    settings: Settings,
    private val context: Context,
    private val locationProvider: LocationProvider
) : GarlerenHelper {

    /**
     *  Below variables and functions should be accessed only in the handler thread, since the
     *  calling thread may be the UI thread. Therefore location updates are also posted to the
     *  handler thread instead of running blocking in the calling thread.
     */
    lateinit var initGarleren: (forceIpOnly: Boolean) -> Boolean
    /**
     * Set only on the handler thread once initGarleren returns true, and updateLocation skips the
     * manager until it is set.
     */
    var garlerenInitialized = false
    /**
     * A DISABLED status clears this, so the next enabled status calls startCollectData again
     * instead of leaving collection stopped.
     */
    var garlerenRunning = false
    private var garlerenStatusSubscription: Subscription? = null
    private var locationSubscription: Subscription? = null
    /**
     * Spad consent decides whether anything is tracked, and the location setting only upgrades it:
     * spad true with location false gives NO_LOCATION, while spad false gives DISABLED whatever
     * the location setting is.
     */
    val garlerenStatusObservable: Observable<TrackingStatus> =
        consents.spadObservable.join(settings.isLocationEnabledObservable) { spadEnabled, locationEnabled ->
            when {
                spadEnabled && locationEnabled -> TrackingStatus.WITH_LOCATION
                spadEnabled -> TrackingStatus.NO_LOCATION
                else -> TrackingStatus.DISABLED
            }
        }
    val garlerenManager: GarlerenManager by lazy { GarlerenManager.getInstance() }
    val handler: Handler
    val internalMapOfTagsObservable: MutableObservable<Map<String, List<String>>>

    init {
        // Every Garleren state change below is posted to this thread, so the steps run one at a time
        // in posting order.
        val handlerThread = HandlerThread("GarlerenHelper").apply { start() }
        handler = Handler(handlerThread.looper)
        // Seeded from the manager's current tags, or an empty map when it has none, so readers
        // have a value before init runs; this also triggers the lazy getInstance during
        // construction.
        internalMapOfTagsObservable = mutableObservable(garlerenManager.mapOfTags ?: mapOf())
    }

    val mapOfTagsObservable: Observable<Map<String, List<String>>> = internalMapOfTagsObservable
    val mapOfTags: Map<String, List<String>> by mapOfTagsObservable

    val cityCodeObservable by lazy {
        // Yields the first value listed under kvg103, or null when the key is missing or its list
        // is empty.
        mapOfTagsObservable.map { mapOfTags: Map<String, List<String>> -> mapOfTags["kvg103"]?.firstOrNull() }
    }
    override val cityCode: String? by lazyWrapper { cityCodeObservable }

    val countyCodeObservable by lazy {
        // Same rule as cityCodeObservable, using key kvg102.
        mapOfTagsObservable.map { mapOfTags: Map<String, List<String>> -> mapOfTags["kvg102"]?.firstOrNull() }
    }
    override val countyCode: String? by lazyWrapper { countyCodeObservable }

    /**
     * Copies the current map into a new HashMap, so later tag updates do not change what a caller
     * already holds.
     */
    override val tags get() = HashMap<String, List<String>>(mapOfTags)

    override fun init() {
        // When the resource flag is false nothing is subscribed, so tags stay at their seeded
        // value and startGarleren is never triggered.
        if (context.garlerenInUse) {
            /**
            Garleren initializer function. A GarlerenException thrown by GarlerenManager.init(...)
            is logged and reported as a failed initialization.
             */
            initGarleren = { forceIpOnly ->
                try {
                    garlerenManager.init(
                        context,
                        context.getGarlerenApiToken,
                        forceIpOnly,
                        GARLEREN_CACHE_TIMEOUT.toSeconds.coerceIntRange()
                    ) { userTags ->
                        logger.info { "Garleren event: user tags arrived: $userTags" }
                        // Rereads the manager's whole map instead of using userTags, falling back
                        // to empty when it is null.
                        internalMapOfTagsObservable.value = garlerenManager.mapOfTags ?: mapOf()
                    }
                    garlerenManager.updateGeoFixDecimals(3)
                    (garlerenManager.cachedTags ?: mapOf()).also { cachedTags ->
                        logger.info { "Garleren using cachedTags: $cachedTags" }
                        // Cached tags replace whatever the map held, and a missing cache clears it
                        // to empty.
                        internalMapOfTagsObservable.value = cachedTags
                    }

                    true.also { logger.debug { "Garleren initialized" } }
                } catch (e: GarlerenException) {
                    // Returning false leaves garlerenInitialized unset, so the next enabled status
                    // tries init again.
                    false.also { logger.error(e) { "Garleren failed to initialize" } }
                }
            }

            // Starting is posted to the handler thread, while DISABLED clears garlerenRunning
            // directly in this callback.
            garlerenStatusSubscription = garlerenStatusObservable.runAndOnChange { garlerenStatus ->
                logger.info { "Garleren status changed to: $garlerenStatus" }
                when (garlerenStatus) {
                    TrackingStatus.NO_LOCATION -> startGarleren(context, true)
                    TrackingStatus.WITH_LOCATION -> startGarleren(context, false)
                    TrackingStatus.DISABLED -> garlerenRunning = false
                }
            }

            locationSubscription = locationProvider.locationObservable.runAndOnChange(::updateLocation)
        } else logger.debug { "Garleren is not in use" }
    }

    fun startGarleren(context: Context, forceIpOnly: Boolean) {
        handler.post {
            // The first enabled status initializes and marks collection as running without calling
            // startCollectData.
            if (!garlerenInitialized) {
                if (initGarleren(forceIpOnly)) {
                    garlerenInitialized = true
                    garlerenRunning = true
                }
            } else {
                // Later statuses only switch IP-only mode (WITH_LOCATION after NO_LOCATION passes
                // false) and restart collection only if a DISABLED status stopped it.
                garlerenManager.updateForceIpOnly(forceIpOnly)
                if (!garlerenRunning) {
                    garlerenManager.startCollectData(context)
                    garlerenRunning = true
                }
            }
        }
    }

    fun updateLocation(location: Location) {
        handler.post {
            // Locations that arrive before a successful init are dropped, not queued for later.
            if (garlerenInitialized) {
                logger.debug { "garleren updateMockLocation $location" }
                garlerenManager.updateMockLocation(location)
            }

            // While running, every location update calls startCollectData again.
            if (garlerenRunning) {
                garlerenManager.startCollectData(context)
            }
        }
    }

}

/**
 * What Garleren may track: nothing, or everything but the location, or everything.
 */
enum class TrackingStatus { DISABLED, NO_LOCATION, WITH_LOCATION }
