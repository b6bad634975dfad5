/*
 * Forwards each message received on the registered namespace into the layer's messages subject,
 * paired with the sending device's friendly name.
 */
package fi.pridarel.googlecast.casting

import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.CastDevice

class SessionMessageReceiver(private val layer: GoogleCastLayer) : Cast.MessageReceivedCallback {

    override fun onMessageReceived(castDevice: CastDevice, namespace: String, message: String) {
        layer.messages.onNext(Pair(castDevice.friendlyName, message))
    }
}
