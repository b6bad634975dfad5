/*
 * Builds the POST request that uploads the given delivery statuses to the delivery endpoint as one
 * JSON array. The device secret is appended as the last path segment.
 */
package com.zallavex.spns.client.android

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import java.net.HttpURLConnection

import org.json.JSONArray

/**
 * Callable class for the POST delivery/ API call
 */
internal class SPNSDeliveryStatisticsSynchronizationApiCall(
	context: Context,
	preferences: SPNSGlobalPreferences,
	private val deliveryStatuses: List<SPNSDeliveryStatisticsStatus>
) : SPNSApiCall<Void?>(context, preferences) {

	override val baseUri: Uri
		get() = Uri.parse(SPNSApiHelper.getInstance(preferences).getPingUrl("delivery/"))

	@Throws(SPNSException::class)
	override fun buildUri(builder: Uri.Builder) {
		// Throwing here stops the request before the URI is completed whenever no device secret is
		// stored.
		if (TextUtils.isEmpty(deviceSecret)) {
			throw SPNSException("Device secret is not available in $name API call.")
		}
		builder.appendPath(deviceSecret)
	}

	@Throws(Exception::class)
	override fun getPostBody(): String? {
		val jsonToSend = JSONArray()
        for (status in deliveryStatuses) {
            jsonToSend.put(status.toJson())
		}
		return jsonToSend.toString()
	}

	override val name: String
		get() = "Delivery statistics synchronization"

	/**
	 * Only 200 is accepted, so other 2xx codes such as 204 do not count as success.
	 */
	override fun isResponseCodeAcceptable(responseCode: Int): Boolean {
		return responseCode == HttpURLConnection.HTTP_OK
	}

	/**
	 * This call neither clears nor sets the base class's dirty-data flag.
	 */
	override fun shouldClearDirtyDataFlagOnSuccess(): Boolean {
		return false
	}

	override fun shouldSetDirtyDataFlag(): Boolean {
		return false
	}
}
