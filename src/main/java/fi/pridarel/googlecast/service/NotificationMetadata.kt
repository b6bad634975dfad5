/*
 * Mutable holder for what a playback notification displays: a state code, an optional thumbnail,
 * media configuration, progress and ad data. Only thumbnail may be null.
 */
package fi.pridarel.googlecast.service

import android.graphics.Bitmap

import fi.pridarel.core.gatling.data.MediaConfiguration
import fi.pridarel.player2.data.Ad
import fi.pridarel.player2.data.Progress

open class NotificationMetadata(var notificationState: Int,
                                var thumbnail: Bitmap?,
                                var mediaConfiguration: MediaConfiguration,
                                var progress: Progress,
                                var ad: Ad)
