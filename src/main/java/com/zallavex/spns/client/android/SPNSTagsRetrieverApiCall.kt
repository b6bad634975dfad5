/*
 * Fetches the device's tags from the service with a GET request and turns the JSON reply into a
 * read-only set of tag names. Only HTTP 200 counts as success, and the request is refused without
 * a device secret. The call neither sets nor clears the dirty-data flag, so retrieving tags leaves
 * pending synchronization state unchanged.
 */
package com.zallavex.spns.client.android

import android.content.Context
import android.net.Uri
import org.json.JSONException
import org.json.JSONObject
import java.net.HttpURLConnection
import java.util.Collections
import java.util.HashSet

/**
 * API call to retrieve tags of the device from SPNS service.
 *
 */
internal class SPNSTagsRetrieverApiCall @Throws(SPNSConfigurationException::class) constructor(context: Context, preferences: SPNSPreferences) :
        SPNSSynchronizationApiCall<Set<String>>(context, preferences)
{
    /**
     * Other 2xx codes, such as 204, are not accepted.
     */
    override fun isResponseCodeAcceptable(responseCode: Int): Boolean
    {
        return responseCode == HttpURLConnection.HTTP_OK
    }

    override val name: String
        get() = "Retrieve tags"
    override val requestMethod: String
        get() = "GET"

    override fun shouldClearDirtyDataFlagOnSuccess(): Boolean
    {
        return false
    }

    @Throws(SPNSException::class)
    override fun buildUri(builder: Uri.Builder)
    {
        val deviceSecret = deviceSecret
        // A missing or empty secret stops the call with an exception before the base class builds
        // any URI.
        if (deviceSecret.isNullOrEmpty())
        {
            throw SPNSException("Device secret is not available in Retrieve tags API call.")
        }

        super.buildUri(builder)
    }

    @Throws(JSONException::class)
    override fun getResultForSuccess(responseBody: String): Set<String>
    {
        val json = JSONObject(responseBody)
        // A missing "tags" key and an empty array both give an empty set. Duplicate names collapse
        // in the HashSet, so ["a","a","b"] gives {a, b}.
        val tagsJSONArray = if (json.has("tags")) json.getJSONArray("tags") else null

        val tagNames: Set<String>
        if (tagsJSONArray != null && tagsJSONArray.length() > 0)
        {
            val length = tagsJSONArray.length()
            val receivedTags = HashSet<String>(length)
            for (i in 0 until length)
            {
                receivedTags.add(tagsJSONArray.getString(i))
            }
            tagNames = receivedTags
        }
        else
        {
            tagNames = Collections.emptySet()
        }
        // Wrapped so that callers cannot modify the returned set.
        return Collections.unmodifiableSet(tagNames)
    }

    override fun shouldSetDirtyDataFlag(): Boolean
    {
        return false
    }
}
