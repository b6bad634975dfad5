/*
 * Sends stored delivery statuses to the server and cleans up local storage based on the result.
 * call reads all pending statuses from preferences and filters out those past the expiration age
 * with getNonExpiredStatuses and isValid. It submits only the remaining statuses through the
 * synchronization API call. On success every pending status is removed, expired or not. On a
 * communication failure the non-expired statuses are annotated by
 * updateNonExpiredStatusesWithError and kept, the expired ones are removed, and the exception is
 * rethrown.
 */
package com.zallavex.spns.client.android

import android.content.Context
import java.util.concurrent.TimeUnit

internal class SPNSDeliveryStatisticsSynchronizationTask(
    context: Context,
    preferences: SPNSGlobalPreferences
) : SPNSBackgroundTask<Void?>(context, preferences) {

    override val name: String
        get() = "Delivery statistics synchronization"

    @Throws(SPNSException::class)
    override fun call(): Void? {
        val pendingStatistics = preferences.getPendingDeliveryStatuses()
        val nonExpiredPendingStatistics = getNonExpiredStatuses(pendingStatistics)
        if (nonExpiredPendingStatistics.isNotEmpty()) {
            if (SPNSLog.LOG_ENABLED) {
                "Number of pending statistics: ${nonExpiredPendingStatistics.size}"
            }
            val statisticsSynchronizationApiCall =
                SPNSDeliveryStatisticsSynchronizationApiCall(context,
                    preferences,
                    nonExpiredPendingStatistics)
            try {
                statisticsSynchronizationApiCall.call()
                // Removes the full original list, so expired entries that were never sent are
                // cleared along with the delivered ones.
                preferences.removePendingDeliveryStatuses(pendingStatistics)
            } catch (exception: SPNSCommunicationException) {
                SPNSLog.e(exception)
                updateNonExpiredStatusesWithError(preferences,
                    nonExpiredPendingStatistics,
                    exception)
                // expired statistics are dropped, non-expired ones are kept for a retry
                if (nonExpiredPendingStatistics.size != pendingStatistics.size) {
                    // Leaves only the expired entries in pendingStatistics, so the next line
                    // deletes just those from storage.
                    pendingStatistics.removeAll(nonExpiredPendingStatistics)
                    preferences.removePendingDeliveryStatuses(pendingStatistics)
                }
                // Rethrown after storage is updated, so the caller still sees the failure.
                throw exception
            }
        } else {
            SPNSLog.v("There are no pending delivery statistics.")
            // Reached when every stored status has expired or none exist, so expired ones are
            // dropped without contacting the server.
            if (pendingStatistics.isNotEmpty()) {
                preferences.removePendingDeliveryStatuses(pendingStatistics)
            }
        }
        return null
    }

    fun updateNonExpiredStatusesWithError(
        preferences: SPNSGlobalPreferences,
        nonExpiredStatuses: List<SPNSDeliveryStatisticsStatus>,
        exception: SPNSCommunicationException
    ) {
        // Becomes true only when at least one detail is actually added, so storage is rewritten
        // only when something changed; the non-short-circuiting or still calls
        // addExtraDetailIfNotExist when dirty is already true.
        var dirty = false
        for (nonExpiredStatus in nonExpiredStatuses) {
            // A status that already carries details keeps the details from its earlier failure and
            // gets none from this exception.
            if (nonExpiredStatus.hasExtraDetails()) {
                continue
            }
            val responseCode = exception.responseCode
            if (responseCode != null) {
                dirty =
                    dirty or nonExpiredStatus.addExtraDetailIfNotExist("status",
                        responseCode.toString())
            }
            val message = exception.message
            if (message != null && message.isNotEmpty()
                && !nonExpiredStatus.hasExtraDetail("error")
            ) {
                dirty = dirty or nonExpiredStatus.addExtraDetailIfNotExist(
                    "error",
                    message)
            }
        }
        if (dirty) {
            preferences.updatePendingDeliveryStatuses(nonExpiredStatuses)
        }
    }

    /**
     * Keeps the input order; an empty input gives an empty list.
     */
    fun getNonExpiredStatuses(statuses: List<SPNSDeliveryStatisticsStatus>): List<SPNSDeliveryStatisticsStatus> {
        val result: MutableList<SPNSDeliveryStatisticsStatus> = ArrayList()
        for (status in statuses) {
            if (isValid(status)) {
                result.add(status)
            }
        }
        return result
    }

    fun isValid(status: SPNSDeliveryStatisticsStatus): Boolean {
        // The current time is converted to seconds before subtracting the status timestamp. With a
        // limit of 600, a status stamped 600 s ago is still valid and one stamped 601 s ago is
        // expired.
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
            .minus(status.timestamp) <= SPNSConstants.PENDING_DELIVERY_STATISTICS_EXPIRATION_TIME
    }

    companion object
}
