/*
 * Holds the seek step for the notification's rewind and fast-forward buttons.
 */
@file:JvmName("AudioNotificationHelperKt")

package fi.hs.android.audioservice

import com.fenravo.android.time.seconds

internal val RW_FF_DURATION = 15.seconds
