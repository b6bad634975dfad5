/*
 * Turns audio focus changes, and on Android versions below 31 phone call state, into gain and loss
 * callbacks on a Listener. requestAudioFocus asks for full focus for spoken media, and only when
 * focus is granted does it start watching call state. abandonAudioFocus undoes both. On API 26 and
 * later the built AudioFocusRequest is kept, so abandoning releases the same request.
 */
package fi.selbenix.booklibraryui.audiobooks

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

internal class AudiobookPlayerFocusManager(
    context: Context,
    private val listener: Listener,
) {
    interface Listener {
        fun onDidGainFocus(focusGranted: Boolean)

        fun onDidLoseFocus(reason: LossReason)
    }

    /**
     * Both transient focus loss and loss that allows ducking are reported as FOCUS_TRANSIENT.
     */
    enum class LossReason {
        PHONE_RING,
        PHONE_OFFHOOK,
        FOCUS,
        FOCUS_TRANSIENT,
    }

    private val audioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val telephonyManager =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    /**
     * This is null before the first request on API 26 and later, so abandoning before any request
     * has nothing to release.
     */
    private var audioFocusRequest: AudioFocusRequest? = null

    @Suppress("DEPRECATION")
    fun requestAudioFocus(): Boolean {
        val requestAudioFocusResult =
            if (Build.VERSION.SDK_INT >= 26) {
                val audioFocusRequest =
                    AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(
                            AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                                .build(),
                        )
                        .setWillPauseWhenDucked(true)
                        .setOnAudioFocusChangeListener(audioFocusChangeListener)
                        .build()
                        .also {
                            audioFocusRequest = it
                        }
                audioManager.requestAudioFocus(audioFocusRequest)
            } else {
                audioManager.requestAudioFocus(
                    audioFocusChangeListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN,
                )
            }

        val pausePlaybackWhenPhoneOffhook =
            requestAudioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        // Call-state watching starts only after a granted request and only below API 31.
        if (pausePlaybackWhenPhoneOffhook && Build.VERSION.SDK_INT < 31) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        }

        return pausePlaybackWhenPhoneOffhook
    }

    @Suppress("DEPRECATION")
    fun abandonAudioFocus() {
        // Below API 31 call-state watching is switched off unconditionally, whether or not a
        // request was ever granted.
        if (Build.VERSION.SDK_INT < 31) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        }

        if (Build.VERSION.SDK_INT >= 26) {
            audioFocusRequest?.let(audioManager::abandonAudioFocusRequest)
        } else {
            audioManager.abandonAudioFocus(audioFocusChangeListener)
        }
    }

    /**
     * The idle state is reported as a gain with focusGranted false, meaning a call ended rather
     * than the system granting focus. The service uses this to resume only after an earlier loss.
     */
    private val phoneStateListener =
        object : PhoneStateListener() {
            override fun onCallStateChanged(
                state: Int,
                phoneNumber: String?,
            ) {
                when (state) {
                    TelephonyManager.CALL_STATE_IDLE -> listener.onDidGainFocus(false)
                    TelephonyManager.CALL_STATE_RINGING -> listener.onDidLoseFocus(LossReason.PHONE_RING)
                    TelephonyManager.CALL_STATE_OFFHOOK -> listener.onDidLoseFocus(LossReason.PHONE_OFFHOOK)
                }
            }
        }

    /**
     * Focus changes not matched here are ignored.
     */
    private val audioFocusChangeListener =
        AudioManager.OnAudioFocusChangeListener { focusChange ->
            when (focusChange) {
                AudioManager.AUDIOFOCUS_LOSS -> {
                    listener.onDidLoseFocus(LossReason.FOCUS)
                }

                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    listener.onDidLoseFocus(LossReason.FOCUS_TRANSIENT)
                }

                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    listener.onDidLoseFocus(LossReason.FOCUS_TRANSIENT)
                }

                AudioManager.AUDIOFOCUS_GAIN -> {
                    listener.onDidGainFocus(true)
                }
            }
        }
}
