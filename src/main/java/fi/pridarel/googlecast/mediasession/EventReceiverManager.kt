/*
 * Holds the broadcast receivers a PlayerControlService needs and registers or unregisters them
 * against that service in two groups. Seven receivers come from the service's getters and a
 * MediaButtonReceiver is created here, once, at construction. The lifetime group covers media
 * buttons and notification actions, and the playback group covers noisy-audio and headset-plug
 * events. Each register call should be matched by the matching unregister call, because Android's
 * unregisterReceiver throws for a receiver that is not registered.
 */
package fi.pridarel.googlecast.mediasession

import android.content.BroadcastReceiver

import fi.pridarel.googlecast.service.PlayerControlService

class EventReceiverManager(service: PlayerControlService) {
    /**
     * The instances are fetched only once, so the same objects are later unregistered;
     * unregisterReceiver matches by instance, not by type.
     */
    val audioBecomingNoisyReceiver: BroadcastReceiver = service.getAudioBecomingNoisyReceiver()
    val headsetPlugReceiver: BroadcastReceiver = service.getHeadsetPlugReceiver()
    val pauseFromNotificationReceiver: BroadcastReceiver = service.getPauseFromNotificationReceiver()
    val ffFromNotificationReceiver: BroadcastReceiver = service.getFfFromNotificationReceiver()
    val rewFromNotificationReceiver: BroadcastReceiver = service.getRewFromNotificationReceiver()
    val playFromNotificationReceiver: BroadcastReceiver = service.getPlayFromNotificationReceiver()
    val closeFromNotificationReceiver: BroadcastReceiver = service.getCloseFromNotificationReceiver()
    val mediaButtonReceiver: MediaButtonReceiver = MediaButtonReceiver()

    fun registerLifetimeReceivers(context: PlayerControlService) {
        // Each receiver is paired with the filter built by its matching helper.
        context.registerReceiver(mediaButtonReceiver, mediaButtonFilter())
        context.registerReceiver(pauseFromNotificationReceiver, pauseFromNotificationFilter())
        context.registerReceiver(ffFromNotificationReceiver, ffFromNotificationFilter())
        context.registerReceiver(rewFromNotificationReceiver, rewFromNotificationFilter())
        context.registerReceiver(playFromNotificationReceiver, playFromNotificationFilter())
        context.registerReceiver(closeFromNotificationReceiver, closeFromNotificationFilter())
    }

    fun unregisterLifetimeReceivers(context: PlayerControlService) {
        context.unregisterReceiver(mediaButtonReceiver)
        context.unregisterReceiver(pauseFromNotificationReceiver)
        context.unregisterReceiver(ffFromNotificationReceiver)
        context.unregisterReceiver(rewFromNotificationReceiver)
        context.unregisterReceiver(playFromNotificationReceiver)
        context.unregisterReceiver(closeFromNotificationReceiver)
    }

    /**
     * These two are kept apart from the lifetime group so callers can attach and detach them
     * independently.
     */
    fun registerPlaybackTimeReceivers(context: PlayerControlService) {
        context.registerReceiver(audioBecomingNoisyReceiver, audioBecomingNoisyFilter())
        context.registerReceiver(headsetPlugReceiver, headsetPlugFilter())
    }

    fun unregisterPlaybackTimeReceivers(context: PlayerControlService) {
        context.unregisterReceiver(audioBecomingNoisyReceiver)
        context.unregisterReceiver(headsetPlugReceiver)
    }
}
