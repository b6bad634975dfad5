package com.zallavex.spns.client.android

import androidx.annotation.Keep

import java.io.Serializable
import java.util.Date

/**
 * Class representing an SPNSHTTPHeaderCache, the purpose of this class is keeping the response
 * header fields of HTTP requests.
 *
 * @param url The url used to do the HTTP request.
 * @param headerFields The headerfields as was given from the server.
 * @param lastRequestTime The last time the request was sent.
 *
 * @constructor Creates a new instance of SPNSHTTPHeaderCache based on the given properties.
 *
 */
@Keep
data class SPNSHTTPHeaderCache(
    var url: String? = null,
    var headerFields: Map<String, List<String>>? = null,
    var lastRequestTime: Date? = null) : Serializable {

    /**
     * This method determines if the this instance of SPNSHTTPHeaderCache is equal compared to the
     * given object.
     *
     * @param other The other object, which should be an instance of SPNSHTTPHeaderCache.
     *
     * @return Returns a boolean indicating if the objects are equal. For SPNSHTTPHeaderCache:
     * Equality is based on the equality of the url property.
     *
     */
    override fun equals(other: Any?): Boolean {
        // Only url is compared. Two caches for the same url but with different headers or request
        // times count as equal, so list lookups and removals match by url.
        return other != null && other is SPNSHTTPHeaderCache && other.url == url
    }

    /**
     * This method returns the hash for this object based on the url property if it is not null.
     *
     * @return Returns the hash for this object for SPNSHTTPHeaderCache.
     *
     */
    override fun hashCode() : Int {
        // A null url hashes to 0. This stays consistent with equals, because two instances with
        // null urls are equal.
        return url?.hashCode() ?: 0
    }

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * changes to the class.
     */
    companion object {
        /**
         * Unique identifier for this serializable object.
         */
        private const val serialVersionUID = 8677250745296152379L
    }
}
