package com.zallavex.spns.client.android

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

/**
 * Message delivery statistics status implementation
 *
 * Class used to represent specific message delivery status.
 *
 * @property requestId  Key of the request which causes delivery statistics event
 * @property event      Delivery statistics event that should be send to the server
 * @property timestamp  Timestamp in seconds from UNIX epoch time when event occurs
 * @property details    Map which contains event specific details i.e. button identifier used to open the message
 */
class SPNSDeliveryStatisticsStatus internal constructor(
    private val requestId: Long,
    private val event: SPNSDeliveryStatisticsEvent,
    val timestamp: Long,
    private val details: MutableMap<String, String> = HashMap()
) : Serializable {

    /**
     * Method used to add extra details for event
     *
     * @param key   Key used to identify the parameter
     * @param value Value of the parameter
     * @return      True if the extra detail was added, false otherwise
     */
    fun addExtraDetailIfNotExist(key: String, value: String): Boolean {
        // The first value for a key wins; later values for the same key are ignored and false is
        // returned.
        return if (!hasExtraDetail(key)) {
            details[key] = value
            true
        } else {
            false
        }
    }

    /**
     * Method used to check if specific extra detail is present
     *
     * @param key   Key used to identify the parameter
     * @return True if specific key is set, false otherwise
     */
    fun hasExtraDetail(key: String): Boolean {
        return details.containsKey(key)
    }

    /**
     * Method used to check if there is any additional details defined
     *
     * @return True if any details is defined, false otherwise
     */
    fun hasExtraDetails(): Boolean {
        return !details.isNullOrEmpty()
    }

    /**
     * Transform status into JSON object
     *
     * @return JSON representing status
     * @throws JSONException in case the JSON object cannot be built
     */
    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val json = JSONObject()
        // These key names form the JSON body sent to the server, and the event is written as its
        // toString() text.
        json.put("request", requestId)
        json.put("event", event.toString())
        json.put("timestamp", timestamp)
        // The details key is left out entirely when there are no details, rather than sent as an
        // empty object.
        if (details.isNotEmpty()) {
            val detailsJson = JSONObject()
            for ((key, value) in details) {
                detailsJson.put(key, value)
            }
            json.put("details", detailsJson)
        }
        return json
    }

    override fun toString(): String {
        return "SPNSStatisticsDeliveryStatus{" +
                "requestId=" + requestId +
                ", event=" + event +
                ", timestamp=" + timestamp +
                ", details=" + details +
                '}'
    }

    /**
     * Statuses with the same request and event but different timestamps or details are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SPNSDeliveryStatisticsStatus) {
            return false
        }

        if (requestId != other.requestId) {
            return false
        }
        if (event != other.event) {
            return false
        }
        if (timestamp != other.timestamp) {
            return false
        }
        return details == other.details
    }

    /**
     * Uses the same fields as equals, so adding details to a status already held in a hash-based
     * collection changes its hash.
     */
    override fun hashCode(): Int {
        var result = requestId.hashCode()
        result = 31 * result + event.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + details.hashCode()
        return result
    }
}
