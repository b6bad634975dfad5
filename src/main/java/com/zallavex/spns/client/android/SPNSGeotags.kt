package com.zallavex.spns.client.android

/**
 * The geographic areas of a location, from the widest to the narrowest.
 */
data class SPNSGeotags(
    var countryCode: String? = null,
    var administrativeArea: String? = null,
    var subAdministrativeArea: String? = null,
    var locality: String? = null,
    var subLocality: String? = null,
    var postalCode: String? = null
)
