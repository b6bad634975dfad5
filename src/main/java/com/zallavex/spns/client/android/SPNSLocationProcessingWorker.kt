/*
 * Runs as a WorkManager task that turns a location passed in its input data into a location-change
 * call to the server. doWork reads the coordinates and stops early when sending is disabled. It
 * can build geotags through a provider class stored in preferences, trimmed to the configured
 * privacy level. It then hands an SPNSLocationChangedApiCall to SPNSExecutor together with a
 * condition that is checked again there.
 */
package com.zallavex.spns.client.android

import android.content.Context
import android.location.Location
import androidx.work.Worker
import androidx.work.WorkerParameters

internal class SPNSLocationProcessingWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    /**
     * The returns inside the let leave doWork itself, so reaching the final failure line means no
     * usable location was read.
     */
    override fun doWork(): Result {
        val locationPreferences = SPNSLocationPreferences.getInstance(applicationContext)
        val isLocationSendingEnabled = locationPreferences.isLocationSendingEnabled

        getLocationFromInputData()?.let { locationLocation ->
            if (SPNSLog.LOG_ENABLED)
                SPNSLog.debug("Rounded location for worker lat: ${locationLocation.latitude} - lng: ${locationLocation.longitude}")

            if (!isLocationSendingEnabled) {
                SPNSLog.debug("Location sending disabled current location will not be send")
                return Result.success()
            }

            // Geotags stay null when no provider class is set or it cannot be instantiated, and
            // the location is then sent without them.
            val geotags = getGeoTaggingProvider(locationPreferences)?.let {
                it.getGeotags(applicationContext, locationLocation).apply {
                    updateGeotagByPrivacy(locationPreferences.locationGeotagPrivacy, this)
                }
            }

            // A configuration error raised while building or scheduling the call ends the work as
            // failed, not as a retry.
            return try{
                val apiCall = SPNSLocationChangedApiCall(
                    applicationContext,
                    locationPreferences,
                    SPNSLocation(locationLocation, geotags))
                sendLocationChange(apiCall, locationPreferences)
                Result.success()
            } catch (exception: SPNSConfigurationException) {
                exception.message?.let { SPNSLog.debug(it) }
                Result.failure()
            }
        }

        SPNSLog.debug("Location processing worker finished failed. No valid location")
        return Result.failure()
    }

    /**
     * Keys default to 0.0, so a missing coordinate looks the same as a real zero; a value of
     * exactly 0.0 in either one yields null, e.g. latitude 0.0 with longitude 24.9 is rejected,
     * while accuracy is not checked.
     */
    fun getLocationFromInputData(): Location? {
        Location("SPNS").apply {
            latitude = inputData.getDouble("com.zallavex.spns.client.android.location.latitude", 0.0)
            longitude = inputData.getDouble("com.zallavex.spns.client.android.location.longitude", 0.0)
            accuracy = inputData.getFloat("com.zallavex.spns.client.android.location.accuracy", 0.0F)
        }.let {
            return if(java.lang.Double.compare(it.latitude, 0.0) == 0 || java.lang.Double.compare(it.longitude, 0.0) == 0) null else it
        }
    }

    /**
     * Instantiates the provider via newInstance; instantiation, access and runtime errors,
     * including a failed cast, are logged and give null.
     */
    fun getGeoTaggingProvider(preferences: SPNSLocationPreferences): SPNSGeotagProvider? {
        try {
            return preferences.geotagProvider?.newInstance() as SPNSGeotagProvider?
        } catch (exception: InstantiationException) {
            exception.message?.let { SPNSLog.debug(it) }
        } catch (exception: IllegalAccessException) {
            exception.message?.let { SPNSLog.debug(it) }
        } catch (exception: RuntimeException) {
            exception.message?.let { SPNSLog.debug(it) }
        }
        return null
    }

    fun sendLocationChange(
        apiCall: SPNSLocationChangedApiCall,
        preferences: SPNSLocationPreferences) {
        // The condition lambda rereads the device secret and the sending flag when it is
        // evaluated, returning false for a null or empty secret or disabled sending; the task
        // lambda turns a communication failure into a null result instead of throwing.
        SPNSExecutor.getInstance().executeTaskConditionallyAfterConfigUpdate(
            applicationContext,
            preferences,
            {
                try { apiCall.call() }
                catch (exception: SPNSCommunicationException) {
                    SPNSLog.debug("Send location change failed")
                    null
                }
            },
            {
                val deviceSecret = preferences.deviceSecret
                when {
                    deviceSecret.isNullOrEmpty() -> {
                        SPNSLog.debug("DeviceSecret is absent. Registration is not performed")
                        false
                    }
                    !preferences.isLocationSendingEnabled -> {
                        SPNSLog.debug("Location sending disabled current location will not be send")
                        false
                    }
                    else -> true
                }
            },
            null)
    }

    /**
     * Relies on enum order: each field is kept only when the privacy constant's ordinal is at
     * least that field's constant, so a setting equal to LOCALITY clears the fields whose
     * constants come after LOCALITY and keeps the rest.
     */
    fun updateGeotagByPrivacy(
        geotagPrivacy: SPNSGeotagPrivacy,
        spnsGeotags: SPNSGeotags?){
        spnsGeotags?.let {

            if(geotagPrivacy.ordinal < SPNSGeotagPrivacy.POSTAL_CODE.ordinal)
                    spnsGeotags.postalCode = null

            if(geotagPrivacy.ordinal < SPNSGeotagPrivacy.ADMINISTRATIVE_AREA.ordinal)
                    spnsGeotags.administrativeArea = null

            if(geotagPrivacy.ordinal < SPNSGeotagPrivacy.SUB_ADMINISTRATIVE_AREA.ordinal)
                    spnsGeotags.subAdministrativeArea = null

            if(geotagPrivacy.ordinal < SPNSGeotagPrivacy.LOCALITY.ordinal)
                    spnsGeotags.locality = null

            if(geotagPrivacy.ordinal < SPNSGeotagPrivacy.SUB_LOCALITY.ordinal)
                    spnsGeotags.subLocality = null

        }
    }
}
