package com.zallavex.spns.client.android

import android.content.Context

/**
 * SPNS Inbox manager listener.
 */
interface SPNSInboxManagerListener {
    /**
     * SPNS Inbox items updated.
     * This method is invoked after an inbox download, or with no new items if In-App is disabled.
     * @param context application context
     * @param newInboxItems list of inbox items that have been fetched in the last download
     * @param allInboxItems list of all stored inbox items
     */
    fun onInboxItemsUpdated(
        context: Context,
        newInboxItems: List<SPNSInboxItem>,
        allInboxItems: List<SPNSInboxItem>
    )

    /**
     * SPNS Inbox management error occurred.
     * @param context application context
     * @param error exception
     */
    fun onError(context: Context, error: Throwable)
}
