/*
 * Defines a full player on top of BasePlayerActions, adding seeking and next-in-sequence loading.
 * All player state goes out as RxJava Observables: overall and content progress, current content,
 * ad breaks and the current ad, errors and whether content is at its end credits. Callers
 * subscribe to these streams rather than polling.
 */
package fi.pridarel.player2.players.domain

import fi.pridarel.core.base.utils.PlayerErrorEvent
import fi.pridarel.core.gatling.data.MediaConfiguration
import fi.pridarel.player2.data.Ad
import fi.pridarel.player2.data.Progress
import fi.pridarel.player2.fragments.playercontrols.ExpandedScreen
import fi.pridarel.player2.players.ad.AdBreak
import io.reactivex.Observable

interface PridarelPlayer : BasePlayerActions {

    fun seek(positionMs: Long)
    fun seekDelta(deltaMs: Long)
    fun seekToLive()

    /**
     * Load the next content in sequence.
     */
    fun loadNextInSequence()

    val exceptions: Observable<PlayerErrorEvent>

    val playerState: Observable<PlayerState>
    val progressState: Observable<Progress>

    val currentContent: Observable<MediaConfiguration>
    val currentContentProgress: Observable<Progress>

    val adBreaks: Observable<List<AdBreak>>
    val currentAd: Observable<Ad>
    val currentAdProgress: Observable<Progress>

    fun expandVideo(state: ExpandedScreen)
    val isContentAtEndCredits: Observable<Boolean>
}
