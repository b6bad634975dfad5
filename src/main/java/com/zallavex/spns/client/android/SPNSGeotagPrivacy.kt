/*
 * Values for setLocationGeotagPrivacy; @Keep stops shrinkers renaming or removing them.
 */
package com.zallavex.spns.client.android

import androidx.annotation.Keep

@Keep
enum class SPNSGeotagPrivacy {
    COUNTRY_CODE,
    ADMINISTRATIVE_AREA,
    SUB_ADMINISTRATIVE_AREA,
    LOCALITY,
    SUB_LOCALITY,
    POSTAL_CODE
}
