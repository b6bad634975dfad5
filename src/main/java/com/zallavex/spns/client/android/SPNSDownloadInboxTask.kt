/*
 * Downloads the user's inbox and does the follow-up work for each item. call runs the inbox API
 * call and reports a RECEIVED delivery statistic for every item. For items marked to be retained,
 * it then fetches their zip content through downloadZipForItem. The list from the API call is
 * returned as is, including null.
 */
package com.zallavex.spns.client.android

import android.content.Context
import java.io.IOException

/**
 * Task to download inbox messages of a particular user.
 */
class SPNSDownloadInboxTask(context: Context, preferences: SPNSInboxPreferences) :
    SPNSBackgroundTask<List<SPNSInboxItem>?>(context, preferences) {

    override val name: String
        get() = "Download inbox messages"

    @Throws(SPNSException::class)
    override fun call(): List<SPNSInboxItem>? {
        val inbox = SPNSDownloadInboxApiCall(context, preferences).call()
        if (inbox != null && !inbox.isEmpty()) {
            for (item in inbox) {
                // send "Received" statistics
                SPNSDeliveryStatisticsManager.sendDeliveryStatistics(context,
                    preferences,
                    item.requestId,
                    SPNSDeliveryStatisticsEvent.RECEIVED)
                if (!item.isRetain) {
                    // current message won't be kept in the inbox thus we don't have to download zip file
                    continue
                }
                // A failed zip download is only logged, so the remaining items are still processed
                // and the inbox is still returned.
                try {
                    downloadZipForItem(item)
                } catch (e: IOException) {
                    SPNSLog.e("Failed downloading inbox item.")
                } catch (e: SPNSConfigurationException) {
                    SPNSLog.e("Failed downloading inbox item.")
                }
            }
        }
        return inbox
    }

    @Throws(SPNSException::class, IOException::class)
    fun downloadZipForItem(inboxItem: SPNSInboxItem) {
        // Items without HTML content have no zip to fetch, so no download call is made for them.
        if (!inboxItem.hasHtmlContent()) {
            if (SPNSLog.LOG_ENABLED) {
                "There is no zip file for inbox item: ${inboxItem.requestId}"
            }
            return
        }
        SPNSInboxMessageFileDownloadApiCall(context, preferences, inboxItem).call()
    }
}
