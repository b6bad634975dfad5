/*
 * Immutable message value behind SPNSMessage, whose equality, hashing and data-URI export are
 * built from its text fields and extras.
 */
package com.zallavex.spns.client.android

import android.net.Uri
import java.util.Collections

/**
 * Data structure for SPNS message data.
 */
internal class SPNSMessageData(
    override val requestId: Long?,
    private val extras: Map<String, String>,
    override val title: String?,
    override val subtitle: String?,
    override val text: String?,
    override val imageUrl: String?,
    override val originalPriority: Int,
    override val priority: Int,
    override val sentTime: Long,
    override val ttl: Int,
    override val isEncrypted: Boolean) : SPNSMessage{

    /**
     * Wraps the map in an unmodifiable view on each read, so callers cannot change the stored
     * extras through it.
     */
    override val extraData: Map<String, String>
        get() = Collections.unmodifiableMap(this.extras)

    override val alertMessage: String?
        get() = this.text

    /**
     * Compares only request id, title, subtitle, text and extras; priorities, times, TTL, image
     * URL and the encryption flag do not affect equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is SPNSMessage) {
            return false
        }

        return equals(this.requestId, other.requestId) &&
                equals(this.title, other.title) &&
                equals(this.subtitle, other.subtitle) &&
                equals(this.alertMessage, other.text) &&
                this.extras == other.extraData
    }

    fun equals(a: Any?, b: Any?): Boolean {
        return a == b
    }

    /**
     * Leaves out requestId, which equality compares, so equal objects still hash alike; null
     * strings hash to 0, e.g. all-null fields with empty extras give 15699857.
     */
    override fun hashCode(): Int {
        var prime = 31
        var hashCode: Int
        hashCode = 17 * prime + this.title.hashCode()
        hashCode = hashCode * prime + this.subtitle.hashCode()
        hashCode = hashCode * prime + this.alertMessage.hashCode()
        hashCode = hashCode * prime + this.extras.hashCode()
        return hashCode
    }

    /**
     * The builder percent-encodes each pair, text first and then extras in map order: text "Hi
     * there" with extra a=1 gives
     * "data:application/x-www-form-urlencoded;charset=UTF-8,SPNS-Message-Text=Hi%20there&a=1".
     */
    override fun toDataUri(): Uri {
        val uriBuilder = Uri.Builder()
        if (alertMessage != null) {
            uriBuilder.appendQueryParameter("SPNS-Message-Text", alertMessage)
        }

        val entryIterator = extras.entries.iterator()

        while (entryIterator.hasNext()) {
            val (key, value) = entryIterator.next()
            uriBuilder.appendQueryParameter(key, value)
        }

        return Uri.parse("data:application/x-www-form-urlencoded;charset=UTF-8,${uriBuilder.build().encodedQuery}")
    }
}
