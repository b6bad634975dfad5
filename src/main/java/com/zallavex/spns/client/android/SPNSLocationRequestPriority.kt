package com.zallavex.spns.client.android

import androidx.annotation.Keep
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Provides an annotation for various priority settings for SPNS.
 */
@Retention(AnnotationRetention.SOURCE)
@Keep
annotation class SPNSLocationRequestPriority {

    /**
     * Only these int constants reach compiled code; the annotation is kept in source only and has
     * no runtime effect.
     */
    companion object {

        /**
         * Used for requesting the most precise location possible.
         */
        const val PRIORITY_HIGH_ACCURACY = 100

        /**
         * Used for requesting "block" level accuracy.
         */
        const val PRIORITY_BALANCED_POWER_ACCURACY = 102

        /**
         * Used for requesting "city" level accuracy.
         */
        const val PRIORITY_LOW_POWER = 104

        /**
         * Used for requesting the best accuracy possible with zero additional power
         * consumption.
         */
        const val PRIORITY_NO_POWER = 105
    }
}
