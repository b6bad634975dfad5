/*
 * Singleton that keeps the inbox list in SPNSInboxPreferences and refreshes it from the backend. A
 * download runs SPNSDownloadInboxTask on SPNSExecutor, appends retained items from the response to
 * the stored list, saves it and reports both lists to the registered listener on the main thread.
 * Each read and each download first removes expired items and deletes their files. The context is
 * held weakly, so work that needs it is skipped once it is cleared.
 */
package com.zallavex.spns.client.android

import android.content.Context
import android.os.Handler
import android.os.Looper

import java.lang.ref.WeakReference
import java.util.Collections
import java.util.Date

/**
 * Inbox manager engine implementation
 */
internal class SPNSInboxManagerEngine private constructor(context: Context) : SPNSInboxManager {
    /**
     * The only store for inbox items; every change reads inboxItems, edits a copy and writes the
     * whole list back.
     */
    private val preferences: SPNSInboxPreferences

    private val spnsExecutor: SPNSExecutor
    private val contextReference: WeakReference<Context>

    init {
        preferences = SPNSInboxPreferences.getInstance(context)
        spnsExecutor = SPNSExecutor.getInstance()
        contextReference = WeakReference<Context>(context)

        // Prunes expired items as soon as the singleton is created.
        this.removeExpiredItems()
    }

    /**
     * Downloads a list of inbox items from the backend
     */
    fun downloadInbox() {
        // Read once and captured by the callbacks below, so the listener gets the same context
        // even if the weak reference is cleared during the download.
        val context = this.context

        if (context == null) {
            if (SPNSLog.LOG_ENABLED) {
                SPNSLog.e(
                    SPNSConstants.LOG_TAG,
                    "Context not available, failed to download inbox items."
                )
            }
            return
        }

        // Pruning runs before either branch, so the list given to the listener never holds expired
        // items.
        removeExpiredItems()

        if (!preferences.isInAppEnabled) {
            if (SPNSLog.LOG_ENABLED) {
                SPNSLog.e(
                    SPNSConstants.LOG_TAG,
                    "In-App not enabled, please enable In-App to fetch the inbox."
                )
            }
            // With In-App disabled there is no network call; the listener still gets an empty new
            // list and the stored items.
            inboxManagerListener.onInboxItemsUpdated(
                context,
                Collections.unmodifiableList(emptyList()),
                getDownloadedInbox()
            )
            return
        }

        val task = SPNSDownloadInboxTask(context, preferences)
        spnsExecutor.executeTask(
            task,
            object : SPNSListener<List<SPNSInboxItem>?> {
                override fun onSuccess(result: List<SPNSInboxItem>?) {
                    // Starts from the stored, already pruned list; retained items from the
                    // response are appended to it.
                    val itemsToSave: MutableList<SPNSInboxItem> = ArrayList<SPNSInboxItem>(getDownloadedInbox())
                    collectItemsToSaveFromResponse(result, itemsToSave)
                    saveNewInboxItems(itemsToSave)

                    // Set only on success; a failed download leaves the last update time as it
                    // was.
                    preferences.setLastInboxUpdateTime()

                    val downloadedInboxItems = result ?: emptyList()
                    // Listener callbacks are posted to the main looper, for success and failure
                    // alike.
                    Handler(Looper.getMainLooper()).post(Runnable {
                        inboxManagerListener.onInboxItemsUpdated(
                            context,
                            Collections.unmodifiableList(downloadedInboxItems),
                            Collections.unmodifiableList<SPNSInboxItem>(
                                itemsToSave
                            )

                        )
                    })
                }

                // On failure nothing is saved; only the error is reported.
                override fun onFailure(cause: Throwable) {
                    Handler(Looper.getMainLooper()).post(Runnable {
                        inboxManagerListener.onError(
                            context,
                            cause
                        )
                    })
                }
            }
        )
    }

    /**
     * Return the downloaded inbox list
     * @return an inbox list
     */
    fun getDownloadedInbox(): List<SPNSInboxItem> {
        // toMutableList returns a new list, so callers cannot change the preferences' list through
        // it.
        removeExpiredItems()
        val allInboxItems = preferences.inboxItems
        return allInboxItems.toMutableList()
    }

    /**
     * Marks an inbox item as read or unread and stores the change
     * @param inboxItem an item from the inbox
     * @param read whether the item was read
     */
    fun markInboxItemAsRead(inboxItem: SPNSInboxItem, read: Boolean) {
        // The flag is set on the caller's object even when no stored item has its requestId, in
        // which case nothing is saved.
        inboxItem.isRead = read
        updateStoredItems(inboxItem)
    }

    /**
     * With no listener registered, a new BasicInboxManagerListener is returned on each access.
     */
    private val inboxManagerListener: SPNSInboxManagerListener
        get() {
            val listener = preferences.inboxManagerListener
            return listener ?: BasicInboxManagerListener()
        }

    private fun collectItemsToSaveFromResponse(
        response: List<SPNSInboxItem>?,
        itemsToSave: MutableList<SPNSInboxItem>
    ) {
        if (response == null || response.isEmpty()) {
            if (SPNSLog.LOG_ENABLED) {
                SPNSLog.d(SPNSConstants.LOG_TAG, "No Inbox items found.")
            }
            return
        }

        for (responseItem in response) {
            // contains compares only requestId, so a stored item is kept over a response item with
            // the same ID, and non-retained items are never stored. Example: stored [1, 2],
            // response [2 retain, 3 retain, 4 not retained] gives [1, 2, 3].
            if (responseItem.isRetain && !itemsToSave.contains(responseItem)) itemsToSave.add(responseItem)
        }
    }

    private fun updateStoredItems(inboxItem: SPNSInboxItem) {
        val itemsToSave: MutableList<SPNSInboxItem> = ArrayList<SPNSInboxItem>(getDownloadedInbox())
        // indexOf matches on requestId, so the passed object replaces the stored one with that ID
        // even if other fields differ.
        val itemToUpdateIndex = itemsToSave.indexOf(inboxItem)
        if (itemToUpdateIndex == -1) {
            if (SPNSLog.LOG_ENABLED) {
                SPNSLog.d(SPNSConstants.LOG_TAG, "InboxItem with id = ${inboxItem.requestId} not found in local persistence.")
            }
            return
        }

        itemsToSave[itemToUpdateIndex] = inboxItem
        saveNewInboxItems(itemsToSave)
    }

    private fun saveNewInboxItems(itemsToSave: List<SPNSInboxItem>) {
        preferences.inboxItems = itemsToSave
    }

    /**
     * Removes expired inbox items that are not kept forever and deletes their files.
     */
    private fun removeExpiredItems() {
        var isRemoved = false
        // Works on a copy; preferences change only when the edited list is saved below.
        val itemsToSave = preferences.inboxItems.toMutableList()
        if (itemsToSave.isEmpty()) {
            return
        }
        val iterator = itemsToSave.iterator()
        while (iterator.hasNext()) {
            val inboxItem = iterator.next()
            if (!inboxItem.isKeepForever) {
                val expiry = inboxItem.expiry
                // A null expiry never expires; an expiry before now removes the item unless
                // isKeepForever is true.
                if ((expiry != null) && expiry.before(Date())) {
                    iterator.remove()
                    isRemoved = true
                    deleteFile(inboxItem)
                }
            }
        }

        // The list is written only when at least one item was removed.
        if (isRemoved) {
            saveNewInboxItems(itemsToSave)
        }
    }

    private fun deleteFile(inboxItem: SPNSInboxItem) {
        val context = context
        if (context != null) {
            // Each item's file is named by its requestId as a decimal string.
            context.deleteFile(inboxItem.requestId.toString())

            // Only unread items report DISMISSED when they expire.
            if (!inboxItem.isRead) {
                SPNSDeliveryStatisticsManager.sendDeliveryStatistics(
                    context, preferences,
                    inboxItem.requestId, SPNSDeliveryStatisticsEvent.DISMISSED
                )
            }
        } else if (SPNSLog.LOG_ENABLED) {
            SPNSLog.e(
                SPNSConstants.LOG_TAG,
                "Context not available, failed to delete file with id: ${inboxItem.requestId}"
            )
        }
    }

    private val context: Context?
        get() = contextReference.get()

    companion object {
        private var instance: SPNSInboxManagerEngine? = null

        // The context from the first call builds the instance; contexts passed later are ignored.
        fun getInstance(context: Context): SPNSInboxManagerEngine {
            synchronized(this) {
                if (instance == null) {
                    synchronized(this) {
                        if (instance == null) {
                            instance = SPNSInboxManagerEngine(context)
                        }
                    }
                }
            }
            return instance!!
        }
    }
}
