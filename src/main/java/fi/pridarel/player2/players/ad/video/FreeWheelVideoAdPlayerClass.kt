package fi.pridarel.player2.players.ad.video

import android.app.Activity
import fi.pridarel.core.base.rx2.ActivityLifecycleProvider
import fi.pridarel.core.player.PridarelEnv
import fi.pridarel.player2.data.Ad
import fi.pridarel.player2.players.ad.AdBreak
import fi.pridarel.player2.players.ad.AdPlayer
import fi.pridarel.player2.players.ad.AdsForPlayable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import tv.freewheel.ad.AdContext
import tv.freewheel.ad.interfaces.ISlot

/**
 * The video player's ad player: one FreeWheel ad context per loaded content, whose slots become the
 * prerolls, midroll breaks and postrolls. A request for a break that holds no slot completes it at
 * once, so the content goes on.
 */
class FreeWheelVideoAdPlayer(
    val activity: Activity,
    val lifecycleProvider: ActivityLifecycleProvider,
    val env: PridarelEnv
) : AdPlayer() {

    private val adContexts = BehaviorSubject.create<AdsForPlayable>()
    private val playingSlot = BehaviorSubject.create<ISlot>()
    private val playingAd = BehaviorSubject.createDefault(Ad.getNoAdInstance())
    private val adRequests = PublishSubject.create<AdRequestContext>()
    private var playingType = Ad.AdType.preroll

    override fun initialize() {
        unsubscribeOnRelease(loadContext.subscribe { context ->
            val adContext = AdContext().apply { hostActivity = activity }
            // The end of a played slot completes its break, so the content goes on.
            adContext.addEventListener("slotEnded") {
                playingAd.onNext(Ad.getNoAdInstance())
                adSlotCompleted.onNext(playingType)
            }
            // Breaks the viewer has already watched are not shown again.
            adContexts.onNext(AdsForPlayable(adContext).apply {
                skipMidrolls(context.midrollBreaksAlreadyWatchedMs.breaks)
            })
        })
        unsubscribeOnRelease(adRequests.subscribe { request ->
            val slot = request.adsForPlayable.getNextAd(request.type, request.midrollTriggerPoint,
                request.currentContentPosition, removeFromList = true)
            if (slot == null) {
                adSlotCompleted.onNext(request.type)
            } else {
                playingType = request.type
                playingSlot.onNext(slot)
                slot.adInstances.firstOrNull()?.let {
                    playingAd.onNext(Ad.parseAd(loadContext.value!!.mediaConfiguration, it, request.type))
                }
                slot.play()
            }
        })
        unsubscribeOnRelease(lifecycleProvider.getCustomLifeCycle()
            .filter { it == ActivityLifecycleProvider.Lifecycle.DESTROY }
            .subscribe { release() })
    }

    override fun preRollsShown(): Boolean = adContexts.value?.preRollsShown() ?: false

    override fun requestAds(type: Ad.AdType, midrollTriggerPoint: Long, currentContentPosition: Long) {
        val ads = adContexts.value ?: AdsForPlayable.getNoAdsInstance()
        adRequests.onNext(AdRequestContext(ads, type, midrollTriggerPoint, currentContentPosition))
    }

    override val adBreaks: Observable<List<AdBreak>> get() = adContexts.map { it.getAdBreaks() }
    override val adsLoaded: Observable<Boolean> get() = adContexts.map { true }
    override val currentAd: Observable<Ad> get() = playingAd.distinctUntilChanged()

    override fun pause() {
        playingSlot.value?.pause()
    }

    override fun resume() {
        playingSlot.value?.resume()
    }

    override fun release() {
        onRelease()
    }
}
