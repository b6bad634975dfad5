/*
 * Holds the location-request settings shared by background location tasks, fixed at construction
 * from either the stored preferences or explicit arguments.
 */
package com.zallavex.spns.client.android

import android.content.Context

internal abstract class SPNSLocationTask<T> : SPNSBackgroundTask<T> {

    final override val preferences: SPNSLocationPreferences

    protected val priority: Int
    protected val smallestDisplacementMeters: Float
    protected val longIntervalMillis: Long
    protected val fastestIntervalMillis: Long

    /**
     * Uses the preference accuracy as priority, a 500-meter minimum displacement and the shared
     * interval constants.
     */
    constructor(context: Context, preferences: SPNSLocationPreferences) : super(context, preferences) {
        this.preferences = super.preferences as SPNSLocationPreferences
        this.priority = preferences.locationAccuracy
        this.smallestDisplacementMeters = 500.0f
        this.longIntervalMillis = SPNSConstants.LOCATION_LONG_INTERVAL_MILLISECONDS
        this.fastestIntervalMillis = SPNSConstants.LOCATION_FASTEST_INTERVAL_MILLISECONDS
    }

    /**
     * The caller supplies priority, displacement and long interval; the fastest interval is the
     * shared constant in both constructors.
     */
    constructor(
        context: Context,
        preferences: SPNSLocationPreferences,
        priority: Int,
        smallestDisplacementMeters: Float,
        longIntervalMillis: Long
    ) : super(context, preferences) {
        this.preferences = super.preferences as SPNSLocationPreferences
        this.priority = priority
        this.smallestDisplacementMeters = smallestDisplacementMeters
        this.longIntervalMillis = longIntervalMillis
        this.fastestIntervalMillis = SPNSConstants.LOCATION_FASTEST_INTERVAL_MILLISECONDS
    }

}
