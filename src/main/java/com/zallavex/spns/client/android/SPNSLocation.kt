/*
 * Pairs an optional Android Location with optional geotags, both mutable.
 */
package com.zallavex.spns.client.android

import android.location.Location

data class SPNSLocation(
	var location: Location? = null,
	var geotags: SPNSGeotags? = null)
