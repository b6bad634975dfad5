/*
 * Reads a push payload map into title, body, item id and external URL. The companion exposes the
 * four keys it reads. create returns null and logs the error when both title and body are missing.
 */
package fi.selbenix.common.notifications

import fi.selbenix.common.Log

/**
 * Internal type to help you parse received push notifications.
 */
internal class  NotificationAlertDescription private constructor(data: Map<String, String>) {
    companion object : PushNotificationDataHandlerDataKeyProvider {
        private val keys: List<String> = listOf("title", "body", "publisher-item-id", "external-browser-url")

        override fun getDataKeys(): List<String> = keys

        fun create(data: Map<String, String>): NotificationAlertDescription? {
            return try {
                return NotificationAlertDescription(data)
            } catch (exception: Exception) {
                Log.error(exception)
                null
            }
        }
    }

    val title: String?
    val body: String?
    val publisherItemId: String?
    val externalBrowserUrl: String?

    val notificationIdentifier: Int
        get() = publisherItemId?.hashCode() ?: (title?.hashCode() ?: 0)

    init {
        this.title = data["title"]
        this.body = data["body"]
        this.publisherItemId = data["publisher-item-id"]
        this.externalBrowserUrl = data["external-browser-url"]

        // check throws IllegalStateException, which create catches.
        check(title != null || body != null)
    }
}
