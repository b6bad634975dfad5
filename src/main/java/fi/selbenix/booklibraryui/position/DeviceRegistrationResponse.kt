/*
 * Gson-mapped reply to device registration, carrying the device_key field as deviceKey.
 */
package fi.selbenix.booklibraryui.position

import com.google.gson.annotations.SerializedName

internal data class DeviceRegistrationResponse(
    @SerializedName("device_key") val deviceKey: String
)
