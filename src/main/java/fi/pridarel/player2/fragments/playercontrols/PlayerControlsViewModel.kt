/*
 * Turns UI input subjects (taps, seek bar states, button clicks) into calls on the current
 * PridarelPlayer, and exposes derived observables that the controls view renders: formatted times,
 * visibility flags, ad indicators and next-in-sequence status. The player is held in a
 * DefaultValueSubject, and most streams switchMap over it, so they follow whichever player is
 * current. controlsVisibleState is the shared hub: seeks, play/pause clicks, taps and content end
 * push into it, and a five-second timer pushes it back to hidden. init must run to wire the bind*
 * subscriptions, each registered with unsubscribeOnDestroyView.
 */
package fi.pridarel.player2.fragments.playercontrols

import android.annotation.SuppressLint
import android.view.MotionEvent

import fi.pridarel.core.base.rx2.DefaultValueSubject
import fi.pridarel.core.base.rx2.RxLifecyclable
import fi.pridarel.core.base.rx2.RxUtils
import fi.pridarel.core.gatling.data.MediaConfiguration
import fi.pridarel.core.mcc.MccRepository
import fi.pridarel.core.opal.api.OpalApiRepository
import fi.pridarel.core.player.PridarelEnv
import fi.pridarel.player2.data.Progress
import fi.pridarel.player2.data.SeekBarState
import fi.pridarel.player2.players.LocalPridarelPlayer
import fi.pridarel.player2.players.ad.AdBreak
import fi.pridarel.player2.players.domain.PridarelPlayer
import fi.pridarel.player2.players.domain.PlayerState
import fi.pridarel.player2.players.domain.PlayerStates

import io.reactivex.Observable
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.EnumSet
import java.util.concurrent.TimeUnit

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * Open so subclasses can override the player actions (seek, pause, pauseForSeek, resume,
 * nextInSequenceClick) and state sources such as getPlayerState, endCredits and
 * getControlsVisibleState.
 */
open class PlayerControlsViewModel(
        protected val player: DefaultValueSubject<PridarelPlayer>,
        private val pridarelEnv: PridarelEnv,
        private val opalApiRepository: OpalApiRepository,
        private val mccRepository: MccRepository
) : RxLifecyclable() {

    // UI events

    val controlTogglerTaps: PublishSubject<MotionEvent> = PublishSubject.create()
    /**
     * A BehaviorSubject, so it replays the latest value to new subscribers; getShowRewindEffect
     * gates each touch on the latest player state and progress visibility.
     */
    val rewinds: BehaviorSubject<RewindTouches> = BehaviorSubject.create()
    /**
     * START and END types drive pausing and seeking, and also feed seekBarDrags and the formatted
     * seek text. Being a BehaviorSubject, it hands the last state to any late subscriber
     * immediately.
     */
    val seekBarStates: BehaviorSubject<SeekBarState> = BehaviorSubject.create()

    /**
     * Starts false and is only ever set to true by nextInSequenceClose; nothing here resets it, so
     * once closed, both auto-advance and the banner stay suppressed for this instance.
     */
    private val nextInSequenceClosed: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val fullScreenState: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
    val fullScreenButtonClicks: BehaviorSubject<Any> = BehaviorSubject.create()
    // Getter renamed so it does not clash with getControlsVisibleState()
    @get:JvmName("getControlsVisibleStateSubject")
    val controlsVisibleState: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * Read with take(1) on each play button click: true means resume, false means pause.
     */
    val playButtonCheckedStates: BehaviorSubject<Boolean> = BehaviorSubject.create()
    val playButtonClicks: BehaviorSubject<Any> = BehaviorSubject.create()
    val nextInSequenceBannerClicks: BehaviorSubject<Any> = BehaviorSubject.create()
    val nextInSequenceCloseClicks: BehaviorSubject<Any> = BehaviorSubject.create()

    // Input bindings

    fun bindSeekBarSeeks() {
        // On release, seek() already pushes true; the extra push is harmless to
        // getControlsVisibleState (distinctUntilChanged), but every true restarts the five-second
        // hide timer in bindControllerTaps.
        seekBarStates
                .filter { it.type == SeekBarState.Type.END }
                .subscribe {
                    seek(it.progress)
                    controlsVisibleState.onNext(true)
                }
                .unsubscribeOnDestroyView()
        seekBarStates
                .filter { it.type == SeekBarState.Type.START }
                .subscribe {
                    // On grab, pauses through pauseForSeek, which subclasses can override
                    // separately from pause.
                    pauseForSeek()
                    controlsVisibleState.onNext(true)
                }
                .unsubscribeOnDestroyView()
    }

    fun bindControllerTaps() {
        // Content end forces the controls visible, and also blocks the auto-hide below.
        isPlayerStateEndedContent()
                .filter { it }
                .subscribe { toggleControls(true) }
                .unsubscribeOnDestroyView()
        // Each tap reads the current visibility once and flips it. The BehaviorSubject default of
        // false guarantees take(1) gets a value; switchMap drops a pending read if taps come fast.
        controlTogglerTaps
                .switchMap { getControlsVisibleState().take(1) }
                .subscribe { toggleControls(!it) }
                .unsubscribeOnDestroyView()
        // Starts false because seekBarDrags is seeded with END.
        val sliderTouched = seekBarDrags()
        // Hides the controls five seconds after they were shown, unless dragging or at content end
        val shouldShowControls = RxUtils.not(RxUtils.or(
                sliderTouched,
                isPlayerStateEndedContent(),
                controlsVisibleState
                        .filter { it }
                        .switchMap {
                            // Each true emits true, then false after five seconds; switchMap
                            // restarts the timer on every new true. Example: shown at t=0, seek at
                            // t=3 s, so hiding comes at t=8 s unless dragging or at content end.
                            Observable.just(true)
                                    .concatWith(Observable
                                            .timer(5, TimeUnit.SECONDS)
                                            .map { false })
                        }))
        // Despite the name, true here means nothing keeps the controls up; distinctUntilChanged
        // makes the hide fire once per transition rather than on every upstream emission.
        shouldShowControls
                .distinctUntilChanged()
                .filter { it }
                .subscribe { toggleControls(false) }
                .unsubscribeOnDestroyView()
    }

    fun bindPlayButtonClicks() {
        // Reads the checked state at click time. Analytics events are sent only when the current
        // player is a LocalPridarelPlayer, and controls are re-shown either way, restarting the
        // hide timer.
        playButtonClicks
                .switchMap {
                    playButtonCheckedStates.take(1)
                }
                .subscribe {
                    if (it) {
                        resume()

                        (player.value as? LocalPridarelPlayer)?.sendPlayButtonAnalyticsEvent()
                    } else {
                        pause()

                        (player.value as? LocalPridarelPlayer)?.sendPauseButtonAnalyticsEvent()
                    }
                    controlsVisibleState.onNext(true)
                }
                .unsubscribeOnDestroyView()
    }

    open fun bindNextInSequenceOnContentEnd() {
        // Fires when either input changes; once content ends and the banner was not closed, a
        // local player loads the next item. Because the closed flag starts false, content end
        // auto-advances unless the user closed the banner first.
        Observables.combineLatest(isPlayerStateEndedContent(), nextInSequenceClosed)
                .filter { (ended, closed) ->
                    !closed && ended
                }
                .subscribe {
                    if (isLocalPlayer()) {
                        player.value.loadNextInSequence()
                        controlsVisibleState.onNext(true)
                    }
                }
                .unsubscribeOnDestroyView()
    }

    fun bindNextInSequenceCloseClicks() {
        nextInSequenceCloseClicks.subscribe { nextInSequenceClose() }.unsubscribeOnDestroyView()
    }

    fun bindNextInSequenceBannerClicks() {
        nextInSequenceBannerClicks.subscribe { nextInSequenceClick() }.unsubscribeOnDestroyView()
    }

    // Services the UI consumes
    var currentScaleFactor = 0f

    open fun seekToLive() {
        player.value.seekToLive()
    }

    open fun seek(position: Long) {
        player.value.seek(position)
        // Showing controls here keeps them visible for another five seconds after any programmatic
        // or bar-driven seek.
        controlsVisibleState.onNext(true)
    }

    open fun pause() {
        player.value.pause()
    }

    open fun pauseForSeek() {
        player.value.pause()
    }

    open fun resume() {
        player.value.resume()
    }

    fun toggleControls(visible: Boolean) = controlsVisibleState.onNext(visible)

    open fun nextInSequenceClick() {
        // Unlike the content-end path, the banner click has no isLocalPlayer check.
        player.value.loadNextInSequence()
        controlsVisibleState.onNext(true)
    }

    fun nextInSequenceClose() {
        nextInSequenceClosed.onNext(true)
    }

    /**
     * Each bind call adds new subscriptions, so calling init twice would double every reaction.
     */
    open fun init() {
        bindPlayButtonClicks()
        bindSeekBarSeeks()
        bindControllerTaps()
        bindNextInSequenceBannerClicks()
        bindNextInSequenceCloseClicks()
        bindNextInSequenceOnContentEnd()
    }

    // Inner machinery modules

    // Pairs each progress with whether it should be animated (playing and with a known length)
    fun progressAndAnimate(progress: Observable<Progress>): Observable<Pair<Progress, Boolean>> =
            getPlayerState()
                    .map { PlayerStates.playing.contains(it) }
                    .distinctUntilChanged()
                    .switchMap { playing ->
                        progress
                                .map {
                                    // Animates only when the player is in a playing state and max
                                    // is non-zero. A change in playing state resubscribes to
                                    // progress through switchMap.
                                    Pair(it, validProgress(it.max) && playing)
                                }
                    }

    /**
     * Switching players switches to the new player's progressState.
     */
    fun progress(): Observable<Progress> = player.asObservable().switchMap { it.progressState }

    fun duration(): Observable<Long> = progress().map { it.max }.distinctUntilChanged()

    open fun getPlayerState(): Observable<PlayerState> =
            player.asObservable()
                    .switchMap { it.playerState }

    fun liveState(): Observable<Boolean> = progress().map { it.live }.distinctUntilChanged()

    // Util
    fun clock(deltaToNowInMillis: Long): String {
        // deltaToNowInMillis is usually negative for live content: 90,000 ms behind max prints the
        // wall clock 1 min 30 s ago as HH:mm:ss.
        val time = DateTime.now().plusMillis(deltaToNowInMillis.toInt())
        return DateTimeFormat.forPattern("HH:mm:ss").print(time)
    }

    /**
     * Example: 3,725,000 ms gives hours 1, minutes 2, seconds 5, so "02:05" becomes "1:02:05";
     * 125,000 ms gives "2:05" with no padded minutes.
     */
    fun format(millis: Long): String {
        val seconds = (millis / 1000) % 60
        val minutes = ((millis / 1000) / 60) % 60
        val hours = ((millis / 1000) / 60) / 60
        var ret = String.format(if (hours > 0) "%02d:%02d" else "%d:%02d", minutes, seconds)
        if (hours > 0) {
            ret = "$hours:$ret"
        }
        return ret
    }

    // While playing, advances the last known progress locally every 50 ms until it reaches the end
    fun extrapolate(progress: Observable<Progress>): Observable<Progress> {
        // startTime is taken when each progress value arrives, so every new real reading restarts
        // extrapolation from it. Example: current 10,000 and max 60,000 emit 10,200 about 200 ms
        // later, and stop once max is reached. Non-animated values pass through once.
        return progressAndAnimate(progress).switchMap { pa ->
            val startTime = System.currentTimeMillis()
            if (pa.second) {
                Observable
                        .just(pa.first)
                        .concatWith(Observable
                                .interval(50, TimeUnit.MILLISECONDS)
                                .map { System.currentTimeMillis() - startTime }
                                .map { elapsed -> Math.min(pa.first.current + elapsed.toInt(), pa.first.max) }
                                .map { Progress(it, pa.first.max, pa.first.live) }
                                .takeUntil { it.current == it.max })
            } else {
                Observable.just(pa.first)
            }
        }
    }

    fun validProgress(max: Long) = max != 0L

    /**
     * Invalid content is filtered out, so metadata-based streams stay silent until real content is
     * loaded.
     */
    fun getVideoMetadata(): Observable<MediaConfiguration> = player
            .asObservable()
            .switchMap { it.currentContent }
            .filter { it.isValidContent }

    /**
     * During ad playback it follows the current ad's vpaid flag; otherwise it emits false.
     * startWith(false) gives subscribers an immediate value.
     */
    fun vpaidAd(): Observable<Boolean> = player
            .asObservable()
            .switchMap { it.playerState }
            .switchMap { playerState ->
                when (playerState) {
                    in PlayerStates.adPlayback ->
                        player
                                .asObservable()
                                .switchMap { it.currentAd }
                                .map { it.vpaid }
                    else ->
                        Observable
                                .just(false)
                }
            }
            .distinctUntilChanged()
            .startWith(false)

    /**
     * withLatestFrom drops rewind touches that arrive before both the player state and progress
     * visibility have emitted. A touch passes only during content playback outside ads with
     * progress visible, and distinctUntilChanged drops a touch equal to the previous one.
     */
    fun getShowRewindEffect(): Observable<RewindTouches> = rewinds
            .withLatestFrom(
                    getPlayerState(),
                    isProgressVisible(),
                    Function3<RewindTouches, PlayerState, Boolean, Observable<RewindTouches>> {
                        rewindTouches: RewindTouches,
                        playerState: PlayerState,
                        progressVisible: Boolean ->
                        val adPlayback = playerState in PlayerStates.adPlayback
                        val contentPlayback = playerState in PlayerStates.contentPlayback
                        if (!adPlayback && contentPlayback && progressVisible) {
                            Observable.just(rewindTouches)
                        } else {
                            Observable.empty()
                        }
                    })
            .flatMap { it }
            .distinctUntilChanged()

    // State calculation helpers

    fun isPlayerStateLoading(): Observable<Boolean> =
        getPlayerState()
            .map { it in PlayerStates.loading }

    fun isPlayerStateTryingToPlay(): Observable<Boolean> =
            getPlayerState()
                    .map { it in PlayerStates.tryingToPlay }

    fun isPlayerStateVideoLoaded(): Observable<Boolean> =
            getPlayerState()
                    .map { it in PlayerStates.videoLoaded }

    fun isPlayerStateEndedContent(): Observable<Boolean> =
            getPlayerState()
                    .map { it == PlayerState.EndedContent }

    open fun endCredits(): Observable<Boolean> = player
            .asObservable()
            .switchMap { it.isContentAtEndCredits }

    fun adVisible(): Observable<Boolean> =
            player
                    .asObservable()
                    .switchMap { it.playerState }
                    .map { it in PlayerStates.adPlayback }

    /**
     * Non-live progress emits nothing; live progress emits true only when positioned exactly at
     * max.
     */
    fun isRealTime(): Observable<Boolean> =
            progress().filter { it.live }.map { it.current == it.max }

    fun isLocalPlayer() = player.value is LocalPridarelPlayer

    // Emits true while the seek bar is being dragged
    fun seekBarDrags(): Observable<Boolean> = Observable
            .just(SeekBarState.Type.END)
            .concatWith(seekBarStates.map { seekBarState -> seekBarState.type })
            .filter { it == SeekBarState.Type.START || it == SeekBarState.Type.END }
            .map { it == SeekBarState.Type.START }

    /**
     * Requires both a loaded video and a positive duration.
     */
    fun isProgressVisible(): Observable<Boolean> =
            RxUtils.and(
                    getPlayerState()
                            .map { it in PlayerStates.videoLoaded }
                            .distinctUntilChanged()
                    ,
                    duration().map { it > 0 })

    fun seekDelta(seekAmount: Long) {
        return player.value.seekDelta(seekAmount)
    }

    // Ready models for consumption

    fun getProgramName(): Observable<String> = getVideoMetadata()
            .distinctUntilChanged()
            .map { it.programName }

    /**
     * Live: seek position relative to max as a clock, so progress 50,000 with max 60,000 shows the
     * time 10 s ago. Otherwise the plain elapsed format.
     */
    fun getFormattedSeekBarState(): Observable<String> =
            Observables.combineLatest(
                    liveState(),
                    seekBarStates
            ) { live: Boolean, seekBarState: SeekBarState ->
                if (live) {
                    clock(seekBarState.progress - seekBarState.max)
                } else {
                    format(seekBarState.progress)
                }
            }

    fun getFormattedCurrentlyWatched(): Observable<String> = extrapolate(progress())
            .map { progress ->
                if (progress.live) {
                    // Live content shows the wall clock shifted back by how far the position is
                    // behind max.
                    clock(progress.current - progress.max)
                } else {
                    format(progress.current)
                }
            }

    /**
     * Live content always shows the current clock. Otherwise the remaining time gets a minus sign
     * unless it is zero: max 300,000 and current 120,000 give "-3:00", and at the end it shows
     * "0:00".
     */
    fun getFormattedRemaining(): Observable<String> = progress()
            .map { progress ->
                var ret = format(progress.max - progress.current)
                if (progress.live) {
                    ret = clock(0)
                } else if (progress.max - progress.current != 0L) {
                    ret = "-$ret"
                }
                ret
            }

    fun isPlayerStateSeekable(): Observable<Boolean> {
        // Ads and loading states are never seekable, and a zero duration blocks seeking even in
        // content states.
        val seekableStates = EnumSet.of(PlayerState.PlayingContent, PlayerState.PausedContent, PlayerState.EndedContent)
        return Observables
                .combineLatest(getPlayerState(), duration()) { playerState: PlayerState, duration: Long ->
                    playerState in seekableStates &&
                            duration > 0
                }
                .distinctUntilChanged()
    }

    /**
     * A BehaviorSubject with default false, so consumers get a value at once and only see changes
     * afterwards.
     */
    open fun getControlsVisibleState(): Observable<Boolean> =
        controlsVisibleState.distinctUntilChanged()

    /**
     * While dragging, emits nothing, so the bar is not overwritten under the finger. After a drag
     * ends, it waits for the first playing state, then streams progressAndAnimate; skip(1)
     * discards the first pair of each such resubscription.
     */
    fun getSeekBarValues(): Observable<Pair<Progress, Boolean>> =
            seekBarDrags()
                    .switchMap { dragging ->
                        if (dragging) {
                            Observable.empty<Pair<Progress, Boolean>>()
                        } else {
                            getPlayerState()
                                    .filter { it in PlayerStates.playing }
                                    .take(1)
                                    .switchMap {
                                        progressAndAnimate(progress())
                                    }
                                    .skip(1)
                        }
                    }

    /**
     * Ad break starts become fractions of the duration (the lambda's playheadPosition is the
     * duration() value): a break at 600,000 ms with duration 2,400,000 gives 0.25. An empty array
     * is returned outside content playback or at zero duration, which also avoids dividing by
     * zero.
     */
    fun getVisibleAdBreaks(): Observable<DoubleArray> {
        val noAdBreaks = DoubleArray(0)
        return Observable.combineLatest(
                getPlayerState(),
                duration(),
                player
                        .asObservable()
                        .switchMap { it.adBreaks },
                Function3 { playerState: PlayerState, playheadPosition: Long, adBreaks: List<AdBreak> ->
                    if (midrollsAreVisible(playerState, playheadPosition, adBreaks)) {
                        adBreaks.map { it.startTimeMs / playheadPosition.toDouble() }.toDoubleArray()
                    } else {
                        noAdBreaks
                    }
                })
    }

    fun midrollsAreVisible(state: PlayerState,
                           duration: Long,
                           midrollTimings: List<AdBreak>) =
            state in PlayerStates.contentPlayback && duration > 0 && midrollTimings.isNotEmpty()

    /**
     * For each distinct content item, fetches its next-in-sequence media; errors end the stream
     * quietly. The banner flag is true when end credits are reached, the banner is not closed, and
     * the next media is not already playing. It is paired with the latest next media, so nothing
     * emits until one is found.
     */
    @SuppressLint("CheckResult")
    fun getNextInSequenceStatus(): Observable<Pair<Boolean, MediaConfiguration>> =
            getVideoMetadata()
                    .distinctUntilChanged()
                    .switchMap {
                        getNextInSequenceMediaXml(it)
                    }
                    .onExceptionResumeNext(Observable.empty<MediaConfiguration>())
                    .let { nextMediaXml ->
                        val nextInSequenceVisible =
                                endCredits()
                                        .distinctUntilChanged()
                                        .startWith(false)
                        // Despite the name, true means the current content's mediaIdAsInt equals
                        // the first fetched next media, i.e. playback already moved on; that hides
                        // the banner.
                        val proceedingToDifferent =
                                nextMediaXml
                                        .take(1)
                                        .switchMap {
                                            nextMedia ->
                                            getVideoMetadata()
                                                    .distinctUntilChanged()
                                                    .map { it.mediaIdAsInt == nextMedia.mediaIdAsInt }
                                        }
                        Observables
                                .combineLatest(nextInSequenceVisible, nextInSequenceClosed, proceedingToDifferent)
                                .map { (visible, closed, isCurrent) -> visible && !closed && !isCurrent }
                                .let { Observables.combineLatest(it, nextMediaXml) }
                    }

    /**
     * Null nextInSequence, an empty video list or any error from either repository all yield an
     * empty stream. Only the first video returned is used for the media configuration lookup.
     */
    private fun getNextInSequenceMediaXml(current: MediaConfiguration) : Observable<MediaConfiguration> {
        val nextInSequence = current.nextInSequence
        return if (nextInSequence != null) {
            opalApiRepository.getVideosByParentIds(nextInSequence)
                    .switchMap {
                        val nextVideo = it.data.firstOrNull()
                        if (nextVideo != null) {
                            mccRepository.getMcc(nextVideo.id)
                        } else {
                            Observable.empty<MediaConfiguration>()
                        }
                    }.onErrorResumeNext(Observable.empty<MediaConfiguration>())
        } else {
            Observable.empty()
        }
    }
    // View Visibility helpers

    fun getNormalControlsVisibility(): Observable<Boolean> = RxUtils.not(vpaidAd())

    /**
     * The VPAID controls need both a loaded video and a VPAID ad.
     */
    fun getVpaidControlsVisibility(): Observable<Boolean> = RxUtils.and(isPlayerStateVideoLoaded(), vpaidAd())

    fun getControlsBackgroundVisibility(): Observable<Boolean> = RxUtils.and(getControlsVisibleState(), RxUtils.not(vpaidAd()))

    /**
     * The toggler is hidden only while controls are visible during an ad.
     */
    fun getControlTogglerVisibleState(): Observable<Boolean> = RxUtils.not(RxUtils.and(getControlsVisibleState(), adVisible()))

    /**
     * Normal and sponsored indicators differ only in the ad's sponsored flag; both require a valid
     * ad.
     */
    fun normalAdVisible(): Observable<Boolean> = Observables.combineLatest(
            adVisible(),
            player.asObservable().switchMap {
                it.currentAd
            })
    { visible, ad -> visible && !ad.sponsored && ad.isValid() }

    fun sponsoredAdVisible(): Observable<Boolean> = Observables.combineLatest(
            adVisible(),
            player.asObservable().switchMap {
                it.currentAd
            })
    { visible, ad -> visible && ad.sponsored && ad.isValid() }

    /**
     * Remaining time across the whole ad slot. Example: slotDuration 60,000, slotPreWatched
     * 20,000, instanceDuration 30,000 and current 10,000 give 30,000 of 60,000. Progress is capped
     * at instanceDuration, and zero readings are filtered out first.
     */
    fun totalAdTimeIndicatorProgress(): Observable<Progress> =
        Observables.combineLatest(
                extrapolate(player
                        .asObservable()
                        .switchMap { it.currentAdProgress }
                        .filter { it.current != 0L }),
                player
                        .asObservable()
                        .switchMap { it.currentAd }
                        .filter { it.isValid() && !it.sponsored })
                { progress, ad -> Progress(ad.slotDuration - (minOf(progress.current, ad.instanceDuration.toLong()) + ad.slotPreWatched), ad.slotDuration.toLong(), false) }

    /**
     * Remaining time in the current ad: instanceDuration 30,000 with current 12,000 gives 18,000;
     * readings past the instance clamp to 0.
     */
    fun currentAdTimeIndicatorProgress(): Observable<Progress> =
            Observables.combineLatest(
                    extrapolate(player
                            .asObservable()
                            .switchMap { it.currentAdProgress }
                            .filter { it.current != 0L }),
                    player
                            .asObservable()
                            .switchMap { it.currentAd }
                            .filter { it.isValid() && !it.sponsored })
                    { progress, ad -> Progress(ad.instanceDuration - minOf(progress.current, ad.instanceDuration.toLong()), ad.instanceDuration.toLong(), false) }


    // Pinch gesture: scales between normal (0) and expanded (0.7) video
    fun onExpandGesture(scaleFactor: Float) {
        // Ignores zooming in when already fully expanded and zooming out when already normal.
        if((scaleFactor > 1f && currentScaleFactor == 0.7f) ||
                (scaleFactor < 1f && currentScaleFactor == 0f)) return

        // A scale of 1.2 adds 0.2 and 0.8 subtracts 0.2; coerceIn returns the exact bound when
        // clamping, so the equality checks below match. Example: 0 to 0.5 with 1.5 makes no call;
        // a further 1.3 clamps to 0.7 and expands.
        currentScaleFactor -= (1 - scaleFactor)
        currentScaleFactor = currentScaleFactor.coerceIn(0f, 0.7f)
        val expandedScreen = player.value as? PridarelPlayer

        // Values strictly between the bounds only update currentScaleFactor, without calling
        // expandVideo.
        when(currentScaleFactor){
            0f -> expandedScreen?.expandVideo(ExpandedScreen.NORMAL)
            0.7f -> expandedScreen?.expandVideo(ExpandedScreen.EXPANDED)
        }
    }
}
