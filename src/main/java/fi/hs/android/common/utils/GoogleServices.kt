/*
 * Reports whether Google Play services are usable on the device, logging the raw status code at
 * debug level before comparing it with SUCCESS.
 */
package fi.hs.android.common.utils

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

object GoogleServices {
    fun areGooglePlayServicesAvailable(context: Context) =
        GoogleApiAvailability
            .getInstance()
            .isGooglePlayServicesAvailable(context)
            .also { logger.debug { "areGooglePlayServicesAvailable result: $it" } } == ConnectionResult.SUCCESS
}
