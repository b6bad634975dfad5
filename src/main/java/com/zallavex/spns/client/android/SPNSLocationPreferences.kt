/*
 * Stores location settings in the global preferences under fixed keys, returning a default for
 * each unset key. The geotag provider is kept as a class name and checked when read, and the
 * privacy level is kept as an enum ordinal.
 */
package com.zallavex.spns.client.android

import android.content.Context

import java.lang.reflect.Modifier

internal class SPNSLocationPreferences(context: Context) : SPNSGlobalPreferences(context) {

    val geotagProvider: Class<out SPNSGeotagProvider>
        get() {
            // An unset key yields SPNSAndroidGeocoderGeotagProvider. A stored name that cannot be
            // loaded or fails validation also falls back to it, with a log only when logging is
            // enabled.
            val rawClassName = getString("geotagProvider", null)
                ?: return SPNSAndroidGeocoderGeotagProvider::class.java
            
            return try {
                val classToTest = Class.forName(rawClassName) as Class<*>
                val validated = validateGeotagProvider(classToTest)
                if (validated != null) {
                    return validated
                }
                if (SPNSLog.LOG_ENABLED) {
                    SPNSLog.e(Exception(String.format("Geo tagging provider class is invalid: %s", rawClassName)))
                }
                SPNSAndroidGeocoderGeotagProvider::class.java
            } catch (e: ClassNotFoundException) {
                if (SPNSLog.LOG_ENABLED) {
                    SPNSLog.e(Exception(String.format("Geo tagging provider class not found: %s", rawClassName)))
                }
                SPNSAndroidGeocoderGeotagProvider::class.java
            }
        }

    fun setGeotagProvider(provider: Class<out SPNSGeotagProvider>?) {
        putOrRemoveClass("geotagProvider", provider)
        apply()
    }

    val locationGeotagPrivacy: SPNSGeotagPrivacy
        get() {
            val geotagPrivacyOrdinal = getInt(
                "locationGeotagPrivacy",
                SPNSGeotagPrivacy.LOCALITY.ordinal
            )
            // The ordinal is the stored form, so reordering the SPNSGeotagPrivacy constants
            // changes the meaning of values already saved.
            return SPNSGeotagPrivacy.values()[geotagPrivacyOrdinal]
        }

    fun setLocationGeotagPrivacy(spnsGeotagPrivacy: SPNSGeotagPrivacy) {
        putInt("locationGeotagPrivacy", spnsGeotagPrivacy.ordinal)
        apply()
    }

    /**
     * Number of decimals kept when coordinates are rounded before sending; 3 if never set.
     */
    val locationPrivacyDecimals: Int
        get() = getInt("locationPrivacyDecimals", 3)

    fun setLocationPrivacyDecimals(locationPrivacyDecimals: Int) {
        putInt("locationPrivacyDecimals", locationPrivacyDecimals)
        apply()
    }

    /**
     * Defaults to 102 when no value has been stored.
     */
    val locationAccuracy: Int
        get() = getInt("locationAccuracy", 102)

    fun setLocationAccuracy(accuracy: Int) {
        putInt("locationAccuracy", accuracy)
        apply()
    }

    companion object {
        
        /**
         * Single shared instance, created by the synchronized getInstance on first use.
         */
        private var sInstance: SPNSLocationPreferences? = null

        @Synchronized
        fun getInstance(context: Context): SPNSLocationPreferences {
            var instance = sInstance
            if (instance == null) {
                instance = SPNSLocationPreferences(context)
                sInstance = instance
            }
            return instance
        }

        /**
         * Accepts only a concrete subtype of SPNSGeotagProvider and returns null otherwise.
         * Interfaces and abstract classes carry the abstract modifier and are rejected.
         */
        fun validateGeotagProvider(classToTest: Class<*>): Class<out SPNSGeotagProvider>? =
            if (SPNSGeotagProvider::class.java.isAssignableFrom(classToTest)
                && !Modifier.isAbstract(classToTest.modifiers)) {
                classToTest as Class<out SPNSGeotagProvider>
            } else {
                null
            }
    }
}
