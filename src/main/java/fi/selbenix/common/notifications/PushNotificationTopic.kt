/*
 * Push topic mapped by Gson; only id is required.
 */
package fi.selbenix.common.notifications

import com.google.gson.annotations.SerializedName

data class PushNotificationTopic(
        @SerializedName("id") val id: String,
        @SerializedName("auto_enable") private val _autoEnable: Boolean? = false,
        @SerializedName("name") val name: String? = null,
        @SerializedName("description") val description: String? = null
) {
    /**
     * Gson can leave _autoEnable null despite the default, so null reads as false.
     */
    val autoEnable: Boolean
        get() = _autoEnable ?: false
}
