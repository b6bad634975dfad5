/*
 * Turns system audio focus changes and phone call states into callbacks on one Listener.
 * requestAudioFocus asks for full focus for spoken media content. On Android O and later it uses
 * AudioFocusRequest, and before that the older stream-based call. Call state is watched only when
 * focus is granted. abandonAudioFocus stops watching calls and then releases focus the same way it
 * was requested, so it pairs with an earlier request.
 */
package fi.selbenix.audiobooks

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

class AudiobookPlayerFocusManager(
    context: Context,
    private val listener: Listener
) {
    enum class LossReason {
        PHONE_RING,
        PHONE_OFFHOOK,
        FOCUS,
        FOCUS_TRANSIENT
    }

    /**
     * onDidGainFocus receives true for a real audio focus gain and false when a call returns to
     * idle, so receivers can tell the two apart.
     */
    interface Listener {
        fun onDidLoseFocus(reason: LossReason)
        fun onDidGainFocus(focusGranted: Boolean)
    }

    private val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val telephonyManager: TelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    /**
     * Kept so abandonAudioFocus can release the same request that was made. It stays null until
     * the first request on O and later, and abandoning while it is null skips the release.
     */
    private var audioFocusRequest: AudioFocusRequest? = null

    fun requestAudioFocus(): Boolean {
        val audioFocusResult: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).run {
                setAudioAttributes(AudioAttributes.Builder().run {
                    setUsage(AudioAttributes.USAGE_MEDIA)
                    setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    build()
                })
                // With pause-when-ducked set, the system does not lower the volume itself and
                // reports a can-duck loss instead, which the change listener treats as a transient
                // loss.
                setWillPauseWhenDucked(true)
                setOnAudioFocusChangeListener(audioFocusChangeListener)
                build()
            }
            audioManager.requestAudioFocus(audioFocusRequest!!)
        } else {
            @Suppress("DEPRECATION")
            audioManager.requestAudioFocus(
                audioFocusChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
        }

        val audioFocusGranted = audioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        if (audioFocusGranted) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        }
        return audioFocusGranted
    }

    fun abandonAudioFocus() {
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest?.let {
                audioManager.abandonAudioFocusRequest(it)
            }
        } else {
            @Suppress("DEPRECATION")
            audioManager.abandonAudioFocus(audioFocusChangeListener)
        }
    }

    /**
     * Any other focus change value is ignored. Both transient loss kinds map to FOCUS_TRANSIENT,
     * so the listener cannot tell a duck request from a pause request.
     */
    private val audioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange: Int ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                listener.onDidGainFocus(true)
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                listener.onDidLoseFocus(LossReason.FOCUS)
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                listener.onDidLoseFocus(LossReason.FOCUS_TRANSIENT)
            }
        }
    }

    private val phoneStateListener: PhoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            when (state) {
                TelephonyManager.CALL_STATE_IDLE -> {
                    listener.onDidGainFocus(false)
                }
                TelephonyManager.CALL_STATE_RINGING -> {
                    listener.onDidLoseFocus(LossReason.PHONE_RING)
                }
                TelephonyManager.CALL_STATE_OFFHOOK -> {
                    listener.onDidLoseFocus(LossReason.PHONE_OFFHOOK)
                }
            }
        }
    }
}
