/*
 * Stores the bitmap in the notification helper's data before posting the notification again, so
 * the refreshed notification shows the new image.
 */
package fi.hs.android.audioservice

import android.graphics.Bitmap

internal class SetBitmapAndNotify(
    private val service: AudioService,
    private val bitmap: Bitmap
) : () -> Unit {
    override fun invoke() {
        service.notificationHelper.data.bitmap = bitmap
        service.notificationNotify()
    }
}
