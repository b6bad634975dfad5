/*
 * Handles the end of a FreeWheel slot for FreeWheelAdPlayer by detaching the ad display, pausing
 * and stopping the slot and reporting its type as completed. It then resets the current ad to the
 * no-ad instance and republishes recalculated midroll timings.
 */
package fi.pridarel.player2.players.ad.video

import fi.pridarel.player2.data.Ad

import io.reactivex.functions.Consumer

import tv.freewheel.ad.AdContext

internal class SlotEndedConsumer(private val player: FreeWheelAdPlayer) : Consumer<Long> {

    /**
     * The Long is ignored; the slotEnded listener passes 0.
     */
    override fun accept(t: Long?) {
        // stop listening to video position changes and disconnect the video views
        (player.fwContext as AdContext).registerVideoDisplayBase(null)
        player.apply {
            pause()
            currentlyPlayingSlot.value?.stop()
            adSlotCompleted.onNext(currentlyPlayingType)
            val noAd = Ad.getNoAdInstance()
            currentlyPlayingAd.defaultValue = noAd
            currentlyPlayingAd.behaviorSubject.onNext(noAd)
            // recalculate midroll timings
            adContexts.value!!.recalculateMidrollTimings()
            updateMidrollTimings.onNext(Unit)
        }
    }
}
