/*
 * Intent extension properties that read notification extras.
 */
package fi.fenravo.snap.launch

import android.content.Intent
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

val Intent.notificationId: Int?
    get() {
        // Int.MIN_VALUE marks a missing extra, so a real id equal to Int.MIN_VALUE also reads as
        // null.
        val id = getIntExtra("NOTIFICATION_ID", Int.MIN_VALUE)
        return if (id == Int.MIN_VALUE) {
            null
        } else {
            id
        }
    }

val Intent.notificationShare: Boolean
    get() = getBooleanExtra("NOTIFICATION_SHARE", false)
