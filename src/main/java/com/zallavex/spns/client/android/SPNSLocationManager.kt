/*
 * Singleton that coordinates location tracking. It starts and stops monitoring tasks loaded by
 * reflection, hands rounded coordinates to a one-time WorkManager job, and forwards settings to
 * the shared preferences. Start and stop are paired through an atomic flag, so repeated resumes
 * submit the enable task once and a stop acts only after a start. Enable and disable tasks are
 * each resolved by trying one class name and falling back to a second.
 */
package com.zallavex.spns.client.android

import android.content.Context
import android.location.Location

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.reflect.KClass

class SPNSLocationManager private constructor(
    context: Context,
    private val taskExecutor: SPNSExecutor
) {
    private val preferences: SPNSLocationPreferences = SPNSLocationPreferences.getInstance(context)
    /**
     * True between a successful start transition and the next stop. compareAndSet lets concurrent
     * callers race without submitting the same task twice.
     */
    private val isLocationMonitoringRunning = AtomicBoolean(false)

    fun startLocationMonitoring(context: Context) {
        // Both the sending switch and the automatic-updates switch must be on. Otherwise only an
        // info line is logged and the flag is left untouched.
        if (preferences.isLocationSendingEnabled && preferences.automaticLocationUpdatesEnabled) {
            if (isLocationMonitoringRunning.compareAndSet(false, true)) {
                try {
                    val locationEnableTask = getLocationEnableTask(context)
                    taskExecutor.executeTask(locationEnableTask, null)
                } catch (exception: SPNSConfigurationException) {
                    SPNSLog.e(exception)
                }
            }
        } else {
            SPNSLog.i(ERROR_LOC_UPDATE_NOT_ENABLED)
        }
    }

    fun stopLocationMonitoring(context: Context) {
        // A stop without a prior start does nothing, because the flag is already false.
        if (isLocationMonitoringRunning.compareAndSet(true, false)) {
            try {
                val locationDisableTask = getLocationDisableTask(context)
                taskExecutor.executeTask(locationDisableTask, null)
            } catch (exception: SPNSConfigurationException) {
                SPNSLog.e(exception)
            }
        }
    }

    /**
     * Runs regardless of the sending switch. A failure to build the call is logged, not thrown.
     */
    fun clearUserLocationOnServer(context: Context) {
        try {
            val call = SPNSClearLocationApiCall(context, preferences)
            taskExecutor.executeTask(call, null)
        } catch (exception: SPNSConfigurationException) {
            SPNSLog.e(exception)
        }
    }

    fun getGeotagProvider(): Class<out SPNSGeotagProvider> {
        return preferences.geotagProvider
    }

    fun setGeotagProvider(provider: Class<out SPNSGeotagProvider>?) {
        preferences.setGeotagProvider(provider)
    }

    fun setLocationGeotagPrivacy(spnsGeotagPrivacy: SPNSGeotagPrivacy) {
        preferences.setLocationGeotagPrivacy(spnsGeotagPrivacy)
    }

    fun setLocationPrivacyDecimals(locationPrivacyDecimals: Int) {
        preferences.setLocationPrivacyDecimals(locationPrivacyDecimals)
    }

    fun setLocationAccuracy(accuracy: Int) {
        preferences.setLocationAccuracy(accuracy)
    }

    fun sendLocationUpdate(context: Context, location: Location) {
        // Only the sending switch is checked here, not the automatic-updates switch, so explicit
        // updates are still sent while monitoring is off. Coordinates are rounded before they are
        // queued, while accuracy passes unchanged. The worker must read these same three keys.
        if (preferences.isLocationSendingEnabled) {
            val privacyDecimals = preferences.locationPrivacyDecimals
            val workerParameters = Data.Builder()
                .putDouble(
                    "com.zallavex.spns.client.android.location.latitude",
                    roundCoordinateToDecimalPoints(privacyDecimals, location.latitude)
                )
                .putDouble(
                    "com.zallavex.spns.client.android.location.longitude",
                    roundCoordinateToDecimalPoints(privacyDecimals, location.longitude)
                )
                .putFloat("com.zallavex.spns.client.android.location.accuracy", location.accuracy)
                .build()
            val locationProcessingWorkRequest =
                OneTimeWorkRequest.Builder(SPNSLocationProcessingWorker::class.java)
                    .setInputData(workerParameters)
                    .build()
            WorkManager.getInstance(context).enqueue(locationProcessingWorkRequest)
        } else {
            SPNSLog.i(ERROR_LOC_NOT_ENABLED)
        }
    }

    /**
     * Rounds by scaling, rounding to a long and scaling back. With 3 decimals, the stored default,
     * 48.137154 becomes 48137.154, then 48137, then 48.137. Likewise -122.41942 becomes -122.419.
     */
    private fun roundCoordinateToDecimalPoints(decimalPoints: Int, coordinate: Double): Double {
        val divider = 10.0.pow(decimalPoints.toDouble())
        val roundedCoordinate = (coordinate * divider).roundToLong()
        return roundedCoordinate.toDouble() / divider
    }

    // Google services task first, Huawei services task as fallback
    @Throws(SPNSConfigurationException::class)
    private fun getLocationEnableTask(context: Context): SPNSLocationTask<*> {
        // If the first class cannot be loaded, the second is tried. When both fail, the per-class
        // messages are replaced by a single configuration error.
        return try {
            getLocationTask(
                context,
                "com.zallavex.spns.client.android.SPNSPlayServicesLocationEnableTask"
            )
        } catch (exception: SPNSConfigurationException) {
            try {
                return getLocationTask(
                    context,
                    "com.zallavex.spns.client.android.SPNSHuaweiServicesLocationEnableTask"
                )
            } catch (e: SPNSConfigurationException) {
                val errorMessage =
                    "Cloud mobile services are missing from project. Make sure you included either Google or Huawei modules"
                throw SPNSConfigurationException(errorMessage)
            }
        }
    }

    @Throws(SPNSConfigurationException::class)
    private fun getLocationDisableTask(context: Context): SPNSLocationTask<*> {
        // Same two-step lookup as the enable task, using the disable class names.
        return try {
            getLocationTask(
                context,
                "com.zallavex.spns.client.android.SPNSPlayServicesLocationDisableTask"
            )
        } catch (exception: SPNSConfigurationException) {
            try {
                return getLocationTask(
                    context,
                    "com.zallavex.spns.client.android.SPNSHuaweiServicesLocationDisableTask"
                )
            } catch (e: SPNSConfigurationException) {
                val errorMessage =
                    "Cloud mobile services are missing from project. Make sure you included either Google or Huawei modules"
                throw SPNSConfigurationException(errorMessage)
            }
        }
    }

    @Throws(SPNSConfigurationException::class)
    private fun getLocationTask(context: Context, className: String): SPNSLocationTask<*> {
        // LinkedHashMap keeps insertion order, Context first and preferences second, as the
        // entries are handed to loadByReflection.
        val constructorParameters = LinkedHashMap<KClass<*>, Any>()
        constructorParameters[Context::class] = context
        constructorParameters[SPNSLocationPreferences::class] = preferences
        try {
            return SPNSReflectionUtility()
                .loadByReflection(className, SPNSLocationTask::class, constructorParameters)
        } catch (exception: SPNSException) {
            // Any reflection failure becomes a configuration error naming the class, which lets
            // the callers move on to the fallback class.
            throw SPNSConfigurationException(
                String.format(
                    "Location task not found: %s",
                    className
                )
            )
        }
    }

    companion object {
        private const val ERROR_LOC_NOT_ENABLED = "Location sending is not enabled for this application."
        private const val ERROR_LOC_UPDATE_NOT_ENABLED = "Location update is not enabled, won't start location monitoring."
        
        /**
         * Holds the first manager built. Later getInstance calls reuse it, so the context passed
         * on the first call is the one the preferences come from.
         */
        private var instance: SPNSLocationManager? = null

        /**
         * Synchronized so two threads cannot each create a manager on the first call.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): SPNSLocationManager {
            var manager = instance
            if (manager == null) {
                manager = SPNSLocationManager(context, SPNSExecutor.getInstance())
                instance = manager
            }
            return manager
        }
    }
}
