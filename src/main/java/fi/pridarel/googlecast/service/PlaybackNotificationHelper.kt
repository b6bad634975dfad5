/*
 * Contract for showing the playback notification from NotificationMetadata, and for supplying its
 * fallback bitmap, id and an empty notification.
 */
package fi.pridarel.googlecast.service

import android.app.Notification
import android.graphics.Bitmap

interface PlaybackNotificationHelper {
    fun displayNotification(isInForeground: Boolean, metadata: NotificationMetadata)
    fun getNotificationFallbackImage(): Bitmap
    fun getGoogleCastServiceNotificationId(): Int
    fun getEmptyNotification(): Notification
}
