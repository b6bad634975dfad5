/*
 * Keeps a record of posted notification ids in a string preference, as a comma-separated list with
 * the newest first, and cancels any id that falls past the twentieth. Both methods lock on the
 * same preference object, so their read-modify-write steps do not interleave within one tracker
 * instance.
 */
package fi.hs.android.notifications

import android.app.NotificationManager
import android.content.Context

import fi.hs.android.common.api.notifications.NotificationTracker

import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.android.preferences.ObservablePreferenceFactory

fun notificationTracker(context: Context): NotificationTracker = object: NotificationTracker {
    private val notificationLimitPreference: MutableObservable<String> = ObservablePreferenceFactory.create(context, "NotificationPreferences").stringPreference("NOTIFICATION_LIMIT")
    override fun addNotification(notificationManager: NotificationManager, notificationId: Int) {
        synchronized(notificationLimitPreference) {
            // Newest id first; only the 20 most recent notifications are kept, older ones are cancelled
            val notificationIds = (listOf(notificationId.toString()) + notificationLimitPreference.value.split(",").filter { it.length > 0 }).distinct()
            // Because distinct keeps the first occurrence, re-adding a stored id moves it to the
            // front rather than duplicating it. With 20 ids stored, adding a new id gives 21, so
            // the oldest one is cancelled.
            notificationIds.drop(20).forEach {
                notificationManager.cancel(Integer.parseInt(it))
            }
            notificationLimitPreference.value = notificationIds.take(20).joinToString(separator = ",")
        }
    }
    override fun cancelNotification(notificationManager: NotificationManager, notificationId: Int) {
        synchronized(notificationLimitPreference) {
            notificationManager.cancel(notificationId)
            // Cancelling frees a slot in the list; an id that was never tracked leaves the list
            // unchanged.
            notificationLimitPreference.value = notificationLimitPreference.value.split(",").filter { it.length > 0 && it != notificationId.toString() }.joinToString(separator = ",")
        }
    }
}
