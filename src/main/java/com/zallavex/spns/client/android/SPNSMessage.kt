package com.zallavex.spns.client.android

import android.net.Uri

/**
 * Contains the structured data of a single SPNS message.
 */
interface SPNSMessage {

    /**
     * The optional request id given to SPNS message data.
     */
    val requestId: Long?

    /**
     * The title of the message.
     */
    val title: String?

    /**
     * The subtitle of a message.
     */
    val subtitle: String?

    /**
     * The text of a message.
     */
    val text: String?

    /**
     * The original importance the message is marked with.
     */
    val originalPriority: Int

    /**
     * The current importance of the message.
     */
    val priority: Int

    /**
     * The time that the message was sent.
     */
    val sentTime: Long

    /**
     * The time to live of the message.
     */
    val ttl: Int

    /**
     * The key/value pairs of user-specified data.
     * Keys and values are user-defined.
     * This unmodifiable map may be empty, but won't be null.
     */
    val extraData: Map<String, String>

    /**
     * Returns optional URL to image which should be associated with the message data
     */
    val imageUrl: String?

    /**
     * Returns the optional alert message, which is the same as [text].
     */
    val alertMessage: String?

    /**
     * Returns boolean defining if payload data is encrypted or not
     *
     * @return true if the data is encrypted, false otherwise
     */
    val isEncrypted: Boolean

    /**
     * Returns this message as data uri string in url encoded format.
     * Format is "data:application/x-www-form-urlencoded;charset=UTF-8,ENCODED_DATA"
     * where ENCODED_DATA is in URL-encoded query string format
     * ex. key1=value1&amp;key2=value2&amp;key3=value3
     *
     * @return this message encoded as data uri
     */
    fun toDataUri(): Uri

    /**
     * Empty companion, so that extension functions can be declared on SPNSMessage.Companion.
     */
    companion object
}
