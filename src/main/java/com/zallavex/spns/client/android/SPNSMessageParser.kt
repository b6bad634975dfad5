package com.zallavex.spns.client.android

import android.content.Context
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.HashMap

/**
 * Utility class for parsing and creating [SPNSMessageData] from raw data
 */
internal object SPNSMessageParser {

    /**
     * Parse and creates the [SPNSMessageData] object from raw data
     *
     * @param context   Application context
     * @param rawData   raw message data
     * @return SPNSMessageData object parsed from raw data
     */
    @Throws(SPNSException::class)
    fun parseMessage(context: Context,
                     rawData: MutableMap<String, String>,
                     originalPriority: Int,
                     priority: Int,
                     sentTime: Long,
                     ttl: Int) : SPNSMessageData{
        // Payload decryption happens only when encryption is enabled for the app and the payload
        // is marked encrypted. Otherwise the encrypted key stays ordinary extra data.
        return parseMessage(
            context,
            rawData,
            originalPriority,
            priority,
            sentTime,
            ttl,
            SPNSEngineUtility.isEncryptionEnabled(context) && SPNSEncryptionHelper.isPayloadEncrypted(rawData))
    }

    /**
     * Parse and creates the [SPNSMessageData] object from raw data
     *
     * @param context      Application context
     * @param rawData      raw message data
     * @param isEncrypted  boolean defining if the raw data is encrypted or not
     * @return SPNSMessageData object parsed from raw data
     */
    @JvmStatic
    @Throws(SPNSException::class)
    fun parseMessage(
        context: Context,
        rawData: MutableMap<String, String>,
        originalPriority: Int,
        priority: Int,
        sentTime: Long,
        ttl: Int,
        isEncrypted: Boolean) : SPNSMessageData {

        // rawData is modified: recognised keys are removed, so whatever remains becomes extra
        // data.
        var requestId: Long? = null

        val containsRequestId = rawData.containsKey("SPNS-Request-Id")
        val requestIdString = if(containsRequestId) rawData["SPNS-Request-Id"] else null
        requestIdString?.let {
            // The request id key is removed only when it parses as a Long. An empty or non-numeric
            // id stays in rawData and ends up in extraData.
            if (containsRequestId && it.isNotEmpty()) {
                try {
                    requestId = java.lang.Long.parseLong(it)
                    rawData.remove("SPNS-Request-Id")
                } catch (e: NumberFormatException) {
                    requestId = null
                }
            }
        }

        val title = getAndRemoveDecodedValue(rawData, "SPNS-Message-Title")
        val subTitle = getAndRemoveDecodedValue(rawData, "SPNS-Message-Subtitle")
        val imageUrl = getAndRemoveDecodedValue(rawData, "SPNS-Image-URL")
        val messageText = if(rawData.containsKey("SPNS-Message-Text"))
            getAndRemoveDecodedValue(rawData, "SPNS-Message-Text")
        else
            null

        // Filled from the keys left after the removals above. Values that fail to decode are
        // dropped.
        val extraData = HashMap<String, String>(rawData.size)

        val keyIterator = rawData.keys.iterator()
        while (keyIterator.hasNext()) {
            val key = keyIterator.next()
            // for encrypted payload, we need to decrypt it before processing it
            if ("SPNS-Encrypted-Payload" == key && isEncrypted) {
                val decryptedPayloadMap = SPNSEncryptionHelper.decryptFromJwt(
                    context,
                    rawData[key])
                // Decrypted entries are merged flat into the extras. The iterator's remove is
                // required, because removing from rawData directly during iteration would throw.
                extraData.putAll(decryptedPayloadMap)
                // remove encrypted data from the raw data map
                keyIterator.remove()
            } else {
                val extraValue = getDecodedValue(rawData, key)
                if (extraValue != null) {
                    extraData[key] = extraValue
                }
            }
        }

        return SPNSMessageData(
            requestId,
            extraData,
            title,
            subTitle,
            messageText,
            imageUrl,
            originalPriority,
            priority,
            sentTime,
            ttl,
            isEncrypted)
    }

    fun getDecodedValue(data: Map<String, String>, key: String): String? {
        return decodeValue(key, data[key])
    }

    fun getAndRemoveDecodedValue(data: MutableMap<String, String>, key: String): String? {
        return decodeValue(key, data.remove(key))
    }

    /**
     * Returns null for a missing value or a malformed encoding, such as a bad "%" escape, which
     * URLDecoder reports as IllegalArgumentException. "+" decodes to a space.
     */
    fun decodeValue(key: String, urlEncodedValue: String?): String? {
        var value: String? = null
        if (urlEncodedValue != null) {
            try {
                value = URLDecoder.decode(urlEncodedValue, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                if (SPNSLog.LOG_ENABLED) {
                    String.format("Invalid URL encoded format of extra data '%s': %s", key, urlEncodedValue)
                }
            } catch (e: RuntimeException) {
                if (SPNSLog.LOG_ENABLED) {
                    String.format("Invalid URL encoded format of extra data '%s': %s", key, urlEncodedValue)
                }
            }

        }
        return value
    }
}
