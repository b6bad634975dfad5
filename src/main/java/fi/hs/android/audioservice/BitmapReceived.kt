/*
 * Passes a received bitmap to the UI thread, where SetBitmapAndNotify stores it and refreshes the
 * notification.
 */
package fi.hs.android.audioservice

import android.graphics.Bitmap

import com.fenravo.android.runInUi

internal class BitmapReceived(
    private val service: AudioService
) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        runInUi(SetBitmapAndNotify(service, bitmap))
    }
}
