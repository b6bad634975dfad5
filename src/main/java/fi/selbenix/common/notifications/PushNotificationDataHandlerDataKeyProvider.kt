package fi.selbenix.common.notifications

/**
 * Names the push notification data keys that a handler reads.
 */
interface PushNotificationDataHandlerDataKeyProvider {
    fun getDataKeys(): List<String>
}
