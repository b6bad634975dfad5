package com.zallavex.spns.client.android

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * An implementation of the [SPNSInboxManagerListener] that handles displaying
 * [SPNSInboxItem.isPopup] flagged inbox items to the user with their associated inbox item activity
 * ([SPNSInboxMessageActivity]). Also updates the local broadcast receivers with the inbox items update status
 * using a local broadcast.
 */
class BasicInboxManagerListener : SPNSInboxManagerListener {
    companion object {}

    override fun onInboxItemsUpdated(context: Context, newInboxItems: List<SPNSInboxItem>, allInboxItems: List<SPNSInboxItem>) {
        // Receivers are notified before the early returns, so they hear of every update, including
        // ones with no new items.
        notifyReceivers(context, newInboxItems)

        if (newInboxItems.isEmpty()) {
            return
        }

        val popupInboxItems = newInboxItems.filterTo(ArrayList()) { it.isPopup }

        if (popupInboxItems.isEmpty()) {
            return
        }

        // Display popup tagged inbox items to the user
        for (item in popupInboxItems) {
            val intent = Intent(context, SPNSInboxMessageActivity::class.java)
            // NEW_TASK is required when starting an activity from a non-activity context; with
            // MULTIPLE_TASK each popup opens in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("com.zallavex.spns.client.android.spnsInboxItem", item)
            context.startActivity(intent)
        }
    }

    fun notifyReceivers(context: Context, newInboxItems: List<SPNSInboxItem>?) {
        val intent = Intent("com.zallavex.spns.client.android.ACTION_INBOX_ITEMS_UPDATED").apply {
            putExtra("com.zallavex.spns.client.android.inbox.newItemsNumber", newInboxItems?.size ?: 0)
        }

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    override fun onError(context: Context, error: Throwable) {
        // An error broadcasts a count of 0, the same count as an update with no new items.
        notifyReceivers(context, null)
    }
}
