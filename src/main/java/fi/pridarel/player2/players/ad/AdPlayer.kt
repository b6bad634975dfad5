package fi.pridarel.player2.players.ad

import android.widget.FrameLayout
import fi.pridarel.core.base.rx2.DefaultValueSubject
import fi.pridarel.core.base.rx2.RxLifecyclable
import fi.pridarel.core.base.utils.PlayerErrorEvent
import fi.pridarel.core.player.Size
import fi.pridarel.player2.data.Ad
import fi.pridarel.player2.data.Progress
import fi.pridarel.player2.players.domain.BasePlayerActions
import fi.pridarel.player2.players.domain.LoadContext
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

@Suppress("HasPlatformType")
abstract class AdPlayer : RxLifecyclable(), BasePlayerActions {

    /**
     * Set only through initViews; stays null until it is called.
     */
    var adOverlay: FrameLayout? = null
        private set
    /**
     * Plain subjects: events emitted before a subscription are not replayed.
     */
    val errorEvents = PublishSubject.create<PlayerErrorEvent>()
    /**
     * Starts at zero progress so subscribers get a value before playback reports any.
     */
    val progress = DefaultValueSubject.create(Progress(0L,0L,false))
    val adCompleted = PublishSubject.create<Ad>()
    val adStarted = PublishSubject.create<Ad>()
    val adPaused = PublishSubject.create<Ad>()
    val adResumed = PublishSubject.create<Ad>()
    val adSlotCompleted = PublishSubject.create<Ad.AdType>()

    /**
     * Behavior subject: a late subscriber still receives the most recent load context.
     */
    val loadContext = BehaviorSubject.create<LoadContext>()

    /**
     * Tells if the prerolls managed by this instance of the player have been shown
     */
    abstract fun preRollsShown(): Boolean

    /**
     * Requests ads of the given type.
     *
     * @param type the type of the requested ads
     * @param midrollTriggerPoint the threshold point which needs to be exceeded to request a ad break
     * @param currentContentPosition the current position of the content playback.
     */
    abstract fun requestAds(type: Ad.AdType, midrollTriggerPoint:Long, currentContentPosition: Long)

    fun initViews(adOverlay: FrameLayout) {
        this.adOverlay = adOverlay
    }

    override fun load(loadContextValue: LoadContext) {
        loadContext.onNext(loadContextValue)
    }

    /**
     * Falls back to 0x0 when initViews has not been called.
     */
    internal fun getPlayerDimensions(): Size {
        return adOverlay?.let {
            Size(it.width, it.height)
        } ?: Size(0,0)
    }

    abstract val adBreaks : Observable<List<AdBreak>>
    abstract val adsLoaded:Observable<Boolean>
    abstract val currentAd:Observable<Ad>

}
