package fi.selbenix.common.notifications

import com.google.gson.annotations.SerializedName
import java.net.URL

/**
 * Contains the necessary metadata needed for setting up push notification functionality.
 *
 * @param appId ID of the push notification application.
 * @param registrationUrl URL where the push notification user registration requests are made.
 * @param topicsDescription Text describing the list of push notification topics in the app.
 * @param topics List of available push notification topics in the app.
 * @param topicsTitle Optional title for the list of push notification topics in the app.
 * @param permissionRequest Optional customized permission request.
 */
data class PushNotificationsConfiguration(
        @SerializedName("push_app_id") val appId: String,
        @SerializedName("registration_url") val registrationUrl: URL,
        @SerializedName("topics_description") val topicsDescription: String,
        @SerializedName("topics_title") val topicsTitle: String?,
        @SerializedName("topics") val topics: List<PushNotificationTopic>,
        @SerializedName("permission_request") val permissionRequest: PushNotificationsPermissionRequest?
)
