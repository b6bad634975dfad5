package com.zallavex.spns.client.android

import java.io.Serializable
import java.net.URL
import java.util.Date

/**
 * SPNS Inbox item, representing a received message.
 * SPNS Inbox item is retained in the device's storage if the isRetain property is `true`.
 * The Inbox item expires and is removed if the expiry property is set and passed.
 * @property requestId request ID of the original request
 * @property timestamp SPNS Inbox item timestamp *Optional*
 * @property expiry SPNS Inbox item expiration date *Optional*
 * @property title SPNS Inbox item title
 * @property text SPNS Inbox item text
 * @property iconUrl SPNS Inbox item icon as an URL link *Optional*
 * @property zipUrl SPNS Inbox HTML content as an URL link *Optional*
 * @property extractedUrl for HTML content download and extraction
 * @property format SPNS Inbox item format
 * @property isPopup SPNS Inbox item popup property
 * @property isRetain SPNS Inbox item retain property *Optional* Default is `false`.
 * If `true` the SPNS Inbox item is retained in the devices storage.
 * @property isKeepForever SPNS Inbox item keep forever property. If `true` the SPNS Inbox item is not removed when it expires.
 * @property priority SPNS Inbox item priority
 */
class SPNSInboxItem(
    var requestId: Long = 0L,
    var timestamp: Date? = null,
    var expiry: Date? = null,
    var title: String? = null,
    var text: String? = null,
    var iconUrl: URL? = null,
    var zipUrl: URL? = null,
    var extractedUrl: URL? = null,
    var format: SPNSInboxItemFormat? = null,
    var isPopup: Boolean = false,
    var isRetain: Boolean = false,
    var isKeepForever: Boolean = false,
    var isRead: Boolean = false,
    var priority: SPNSInboxItemPriority? = null,
    var extra: Map<String, Serializable>? = null
) : Serializable {

    /**
     * Identity is the requestId alone. Two items with the same ID are equal even if their read
     * state or content differ. The engine's contains and indexOf rely on this to skip duplicates
     * and replace stored items.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return if (other !is SPNSInboxItem) {
            false
        } else requestId == other.requestId
    }

    /**
     * Must agree with equals, so only requestId feeds the hash. For example, requestId 5 gives 31
     * * 17 + 5 = 532.
     */
    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + requestId.hashCode()
        return result
    }

    /**
     * Boolean to check if the message has an HTML content attachment
     * @return `true` if an HTML content can be attached, else `false`
     */
    fun hasHtmlContent(): Boolean {
        // Only zipUrl decides this; extractedUrl is not consulted.
        return zipUrl != null
    }

    override fun toString(): String {
        return "SPNSInboxItem(requestId=$requestId, timestamp=$timestamp, expiry=$expiry, title=$title, " +
            "text=$text, iconUrl=$iconUrl, zipUrl=$zipUrl, extractedUrl=$extractedUrl, format=$format, " +
            "isPopup=$isPopup, isRetain=$isRetain, isKeepForever=$isKeepForever, isRead=$isRead, " +
            "priority=$priority, extra=$extra)"
    }

    companion object {
        /**
         * The item travels as a Serializable intent extra. Changing this value makes previously
         * serialized items fail to deserialize.
         */
        private const val serialVersionUID = 1251979338868423680L
    }
}
