/*
 * Copies the player's current position and duration into the status service whenever it is
 * invoked.
 */
package fi.hs.android.audioservice

import fi.hs.android.common.api.audio.AudioServiceStatus

class AudioServiceMediaPositionUpdate(
    val service: AudioService
) :
    Function0<Unit> {
    override fun invoke() {
        // Both values are read together and replace the whole MediaPosition object at once.
        service.statusService.mediaPosition = AudioServiceStatus.MediaPosition(service.player.currentPosition, service.player.duration)
    }
}
