package fi.pridarel.googlecast.mediasession

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.view.KeyEvent

/** Broadcast actions of the playback notification's buttons. */
const val CLOSE_FROM_NOTIFICATION_ACTION = "com.sanomaentertainment.supla.player.action.CLOSE_FROM_NOTIFICATION"
const val REW_FROM_NOTIFICATION_ACTION = "com.sanomaentertainment.supla.player.action.REW_FROM_NOTIFICATION"
const val PAUSE_FROM_NOTIFICATION_ACTION = "com.sanomaentertainment.supla.player.action.PAUSE_FROM_NOTIFICATION"
const val FF_FROM_NOTIFICATION_ACTION = "com.sanomaentertainment.supla.player.action.FF_FROM_NOTIFICATION"
const val PLAY_FROM_NOTIFICATION_ACTION = "com.sanomaentertainment.supla.player.action.PLAY_FROM_NOTIFICATION"

fun mediaButtonFilter() = IntentFilter(Intent.ACTION_MEDIA_BUTTON)
fun pauseFromNotificationFilter() = IntentFilter(PAUSE_FROM_NOTIFICATION_ACTION)
fun ffFromNotificationFilter() = IntentFilter(FF_FROM_NOTIFICATION_ACTION)
fun rewFromNotificationFilter() = IntentFilter(REW_FROM_NOTIFICATION_ACTION)
fun playFromNotificationFilter() = IntentFilter(PLAY_FROM_NOTIFICATION_ACTION)
fun closeFromNotificationFilter() = IntentFilter(CLOSE_FROM_NOTIFICATION_ACTION)
fun audioBecomingNoisyFilter() = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
fun headsetPlugFilter() = IntentFilter(Intent.ACTION_HEADSET_PLUG)

/**
 * Media buttons (headset, Bluetooth) act as the notification's buttons: each key is broadcast as
 * the matching notification action.
 */
class MediaButtonReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        @Suppress("DEPRECATION")
        val event = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT) ?: return
        if (event.action != KeyEvent.ACTION_DOWN) return
        val action = when (event.keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY -> PLAY_FROM_NOTIFICATION_ACTION
            KeyEvent.KEYCODE_MEDIA_PAUSE -> PAUSE_FROM_NOTIFICATION_ACTION
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> FF_FROM_NOTIFICATION_ACTION
            KeyEvent.KEYCODE_MEDIA_REWIND -> REW_FROM_NOTIFICATION_ACTION
            KeyEvent.KEYCODE_MEDIA_STOP -> CLOSE_FROM_NOTIFICATION_ACTION
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_HEADSETHOOK ->
                if ((context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).isMusicActive) {
                    PAUSE_FROM_NOTIFICATION_ACTION
                } else {
                    PLAY_FROM_NOTIFICATION_ACTION
                }
            else -> return
        }
        context.sendBroadcast(Intent(action))
    }
}
