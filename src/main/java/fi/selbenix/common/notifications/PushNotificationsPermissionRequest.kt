/*
 * Title and message of a custom push permission request, read from JSON.
 */
package fi.selbenix.common.notifications

import com.google.gson.annotations.SerializedName

data class PushNotificationsPermissionRequest(
        @SerializedName("title") val title: String,
        @SerializedName("message") val message: String
)
