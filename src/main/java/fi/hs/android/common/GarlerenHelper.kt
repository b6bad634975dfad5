/*
 * Provides the helpers for choosing a GarlerenHelper: a no-op version with null codes and no tags,
 * or the real GarlerenHelperImpl built from consents, settings, context and location provider. It
 * also defines Context accessors that read, from app resources, whether Garleren is in use and its
 * API token, along with the cache timeout used at initialization.
 */
package fi.hs.android.common

import android.content.Context
import com.fenravo.android.time.seconds
import fi.hs.android.common.api.GarlerenHelper
import fi.hs.android.common.api.location.LocationProvider
import fi.hs.android.common.api.providers.Consents
import fi.hs.android.common.api.settings.Settings
import mu.KotlinLogging

/**
 * Passed to GarlerenManager.init as whole seconds, clamped to the Int range. 90 seconds becomes 90.
 */
val GARLEREN_CACHE_TIMEOUT = 90.seconds

/**
 * Every member returns null or an empty map and init does nothing, so callers get a helper that
 * never reaches GarlerenManager.
 */
internal fun dummyGarlerenHelper() = object : GarlerenHelper {
    override val cityCode: String? = null
    override val countyCode: String? = null
    override val tags: Map<String, List<String>> get() = emptyMap()

    override fun init() {}
}

internal fun garlerenHelper(
    context: Context,
    consents: Consents,
    settings: Settings,
    locationProvider: LocationProvider
): GarlerenHelper = GarlerenHelperImpl(consents, settings, context, locationProvider)

internal val Context.garlerenInUse get() = resources.getBoolean(R.bool.garleren_in_use)
internal val Context.getGarlerenApiToken get() = resources.getString(R.string.garleren_api_token)
private val logger = KotlinLogging.logger {}
