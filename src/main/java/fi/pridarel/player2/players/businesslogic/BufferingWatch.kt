/*
 * Chains three switchMap stages: each seek event reselects the player state stream, each state
 * starts or drops a per-second counter, and only the counter's final value becomes an emission.
 */
package fi.pridarel.player2.players.businesslogic

import fi.pridarel.player2.players.domain.PlayerState

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

// Emits when playerState stays at BufferingContent for timeUntilEmit
// seconds; the watch restarts on every seek event.
class BufferingWatch {

    private val timeUntilEmit = 15L

    /**
     * A newer state, even a repeated BufferingContent, cancels the running counter because
     * switchMap drops the previous inner stream; startWith makes the watch active before the first
     * seek.
     */
    fun getContentPlayerHasBufferedForLongTime(
            seekEvents: Observable<Unit>,
            playerState: Observable<PlayerState>
    ): Observable<Unit> =
            seekEvents
                    .startWith(Unit)
                    .switchMap { playerState }
                    .switchMap {
                        if (it == PlayerState.BufferingContent) {
                            // Emits 1 at once and then 2 to 15 at one-second steps, so the value
                            // 15 arrives 14 seconds after the buffering state was seen.
                            Observable.intervalRange(1L, timeUntilEmit, 0, 1, TimeUnit.SECONDS)
                        } else {
                            // Non-buffering states map to 0, which never equals timeUntilEmit, so
                            // they only stop a pending counter.
                            Observable.just(0L)
                        }
                    }
                    .switchMap {
                        if (it == timeUntilEmit) {
                            Observable.just(Unit)
                        } else {
                            Observable.never()
                        }
                    }
}
