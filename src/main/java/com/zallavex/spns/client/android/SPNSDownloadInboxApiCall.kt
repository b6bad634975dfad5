/*
 * Fetches the inbox for this device and turns the JSON response into inbox items. The request URL
 * is the inbox base URL with the device secret appended as a path segment. Only a 200 response
 * counts as success, and the call neither sets nor clears the dirty-data flag. getResultForSuccess
 * walks a top-level JSON array and hands each object to parseInboxItem. parseInboxItem uses
 * parseUrl, parseDate and parseExtraData for individual fields.
 */
package com.zallavex.spns.client.android

import android.content.Context
import android.net.Uri
import android.util.JsonReader
import android.util.JsonToken
import java.io.IOException
import java.io.Serializable
import java.io.StringReader
import java.net.URL
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * API call to download inbox of a particular user.
 */
internal class SPNSDownloadInboxApiCall @Throws(SPNSConfigurationException::class) constructor(
    context: Context,
    preferences: SPNSGlobalPreferences
) : SPNSApiCall<List<SPNSInboxItem>?>(context, preferences) {

    override val baseUri: Uri
        get() = Uri.parse(SPNSApiHelper.getInstance(preferences).getUrl("inbox/"))

    override fun shouldSetDirtyDataFlag(): Boolean {
        return false
    }

    override fun shouldClearDirtyDataFlagOnSuccess(): Boolean {
        return false
    }

    @Throws(SPNSException::class)
    override fun buildUri(builder: Uri.Builder) {
        // Without a secret there is no per-device path, so the request is refused before it is
        // sent.
        if (deviceSecret.isNullOrEmpty()) {
            throw SPNSException("Device secret is not available. Cannot download inbox messages for User.")
        }
        builder.appendPath(deviceSecret)
    }

    override fun isResponseCodeAcceptable(responseCode: Int): Boolean {
        return responseCode == 200
    }

    @Throws(Exception::class)
    override fun getResultForSuccess(responseBody: String): List<SPNSInboxItem>? {
        // An empty body yields null rather than an empty list, while a body of "[]" yields an
        // empty list.
        if (responseBody.isEmpty()) {
            return null
        }
        val result: MutableList<SPNSInboxItem> = ArrayList()
        val jsonReader = JsonReader(StringReader(responseBody))
        jsonReader.beginArray()
        while (jsonReader.hasNext()) {
            result.add(parseInboxItem(jsonReader))
        }
        jsonReader.endArray()
        return result
    }

    @Throws(IOException::class)
    fun parseInboxItem(jsonReader: JsonReader): SPNSInboxItem {
        // A new formatter is created for each item, so no SimpleDateFormat instance is shared. The
        // pattern carries no zone, so times are read in the formatter's default time zone.
        val dateFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT)
        val inboxItem = SPNSInboxItem()
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            val name: String? = jsonReader.nextName()
            // Keys not listed are skipped with skipValue, so unknown fields do not break parsing.
            // A field missing from the JSON keeps whatever value SPNSInboxItem starts with.
            when (name) {
                "id" -> inboxItem.requestId = jsonReader.nextLong()
                "title" -> inboxItem.title = jsonReader.nextString()
                "text" -> inboxItem.text = jsonReader.nextString()
                "icon" -> parseUrl(jsonReader)?.let {
                    inboxItem.iconUrl = it
                }
                "format" -> {
                    val format = jsonReader.nextString()
                    inboxItem.format = SPNSInboxItemFormat.parse(format)
                }
                "timestamp" -> parseDate(jsonReader, dateFormat)?.let {
                    inboxItem.timestamp = it
                }
                "priority" -> {
                    val priority = jsonReader.nextString()
                    inboxItem.priority = SPNSInboxItemPriority.parse(priority)
                }
                "expiry" -> parseDate(jsonReader, dateFormat)?.let {
                    inboxItem.expiry = it
                }
                "zip" -> parseUrl(jsonReader)?.let {
                    inboxItem.zipUrl = it
                }
                "extracted" -> parseUrl(jsonReader)?.let {
                    inboxItem.extractedUrl = it
                }
                "extra" -> inboxItem.extra = parseExtraData(jsonReader)
                "popup" -> inboxItem.isPopup = jsonReader.nextBoolean()
                "retain" -> inboxItem.isRetain = jsonReader.nextBoolean()
                else -> jsonReader.skipValue()
            }
        }
        jsonReader.endObject()
        return inboxItem
    }

    @Throws(IOException::class)
    fun parseUrl(jsonReader: JsonReader): URL? {
        val url = jsonReader.nextString()
        // An empty string means no URL. A non-empty malformed one throws MalformedURLException,
        // which is an IOException and aborts parsing of the whole response.
        return if (url == null || url.length == 0) {
            null
        } else URL(url)
    }

    @Throws(IOException::class)
    fun parseDate(jsonReader: JsonReader, dateFormat: SimpleDateFormat): Date? {
        val dateText = jsonReader.nextString()
        return try {
            // A date that doesn't match the pattern gives null, and the caller then leaves the
            // item's field unchanged.
            dateFormat.parse(dateText)
        } catch (e: ParseException) {
            null
        }
    }

    @Throws(IOException::class)
    fun parseExtraData(jsonReader: JsonReader): Map<String, Serializable> {
        val result: MutableMap<String, Serializable> = HashMap()
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            val name = jsonReader.nextName()
            var value: Serializable? = null
            // Android's JsonReader leaves the token unconsumed when nextLong fails, so nextDouble
            // can read the same number. For example, 42 and 2.0 are stored as Long, and 1.5 is
            // stored as Double.
            if (jsonReader.peek() == JsonToken.NUMBER) {
                try {
                    value = jsonReader.nextLong()
                } catch (ignored: NumberFormatException) {
                }
                if (value == null) {
                    try {
                        value = jsonReader.nextDouble()
                    } catch (ignored: NumberFormatException) {
                    }
                }
            } else if (jsonReader.peek() == JsonToken.STRING) {
                value = jsonReader.nextString()
            } else {
                // Booleans, nulls, nested objects and arrays are consumed here and never stored.
                jsonReader.skipValue()
            }
            if (value != null) {
                // A repeated key overwrites the value stored for it earlier.
                result[name] = value
            }
        }
        jsonReader.endObject()
        return result
    }

    override val name: String
        get() = "Download inbox"

    companion object
}
