/*
 * Runs the whole load sequence for one LoadContext. It releases the previous video, reuses or
 * builds a content player, always builds a new ad player, and publishes both through outer's
 * contentPlayer and adPlayer subjects. It then subscribes the session's Rx pipelines: analytics
 * logger setup, saving and deleting unfinished progress, error, content and ad event forwarding,
 * the midroll check, playback speed, long buffering, heartbeat and event analytics, and access
 * checks. Most pipelines follow outer.contentPlayer or outer.adPlayer through switchMap, so they
 * move to whichever player was published last, and their Disposables go to
 * unsubscribeOnReleaseVideo. The steps must run in order: release, build and publish the players,
 * wire the pipelines, and wire the access checks last, because their result needs both new
 * players.
 */
package fi.pridarel.player2.players

import android.view.ViewGroup
import android.widget.FrameLayout

import com.android.volley.Request

import fi.hs.android.tag.BR
import fi.pridarel.core.base.rx2.RetryWithDelayOrEmpty
import fi.pridarel.core.gatling.data.GeoBlock
import fi.pridarel.core.gatling.v2.GatlingRepositoryGeoblock1
import fi.pridarel.core.gatling.v2.GatlingRepositoryGeoblock2
import fi.pridarel.player2.analytics.implementation.json.HeartBeatSpec
import fi.pridarel.player2.players.ad.AdPlayer
import fi.pridarel.player2.players.ad.video.FreeWheelAdPlayer
import fi.pridarel.player2.players.ad.video.FreeWheelAdPlayerBindSetFreewheelVideoStateChanges1
import fi.pridarel.player2.players.ad.video.FreeWheelAdPlayerBindSetFreewheelVideoStateChanges2
import fi.pridarel.player2.players.businesslogic.BufferingWatchGetContentPlayerHasBufferedForLongTime1
import fi.pridarel.player2.players.businesslogic.BufferingWatchGetContentPlayerHasBufferedForLongTime2
import fi.pridarel.player2.players.businesslogic.UnfinishedManagerGetDeletePeriods1
import fi.pridarel.player2.players.businesslogic.UnfinishedManagerGetDeletePeriods2
import fi.pridarel.player2.players.businesslogic.UnfinishedManagerGetDeletePeriods3
import fi.pridarel.player2.players.businesslogic.UnfinishedManagerGetDeletePeriods4
import fi.pridarel.player2.players.businesslogic.UnfinishedManagerGetSavePeriodsInlinedCombineLatest1
import fi.pridarel.player2.players.businesslogic.UnfinishedManagerGetSavePeriods1
import fi.pridarel.player2.players.businesslogic.UnfinishedManagerGetSavePeriods2
import fi.pridarel.player2.players.businesslogic.UnfinishedManagerGetSavePeriods3
import fi.pridarel.player2.players.businesslogic.UnfinishedManagerGetSavePeriodsPeriodicSavesDuringPlayback1
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindAdEnd1
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindAdEnd2
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindAdEndAdEnds1
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindAdStart1
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindAdStart2
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindAdStartAdStarts1
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindContentEnd1
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindContentEnd2
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindContentEndContentEnds1
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindContentEndForAd1
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindContentEndForAd2
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindContentEndForAdAdSlotStarting1
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindContentEndForAdAdSlotStarting2
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindContentPlayAfterAd1
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindContentPlayAfterAd2
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindContentPlayAfterAdAdsCompleted1
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindContentStart1
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindContentStart2
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindContentStartContentStarts1
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindHeartbeat1
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindHeartbeat2
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindHeartbeatContentStarts1
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindHeartbeatHeartBeats1
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindHeartbeatIntervalMinutes1
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindHeartbeatIntervalsInitial1
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindHeartbeatIsContentPlaying1
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindPause1
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindPause2
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindPauseAdPauses1
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindPauseValidContentPauses1
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindPlaybackSpeed1
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindPlaybackSpeed2
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindResume1
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindResume3
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindResumeAdResumes1
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindResumeContentResumes1
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindSeek1
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindSeek2
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindSeekSeeks1
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindSeekSeeks2
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindSeekCompleted1
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindSeekCompleted2
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindSeekCompletedSeeksCompleted1
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindSleepTimerChoice1
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindVideoStart1
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerBindVideoStart2
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManagerSamIo_reactivex_functions_Function0
import fi.pridarel.player2.players.content.AbstractExoContentPlayer
import fi.pridarel.player2.players.content.ContentPlayer
import fi.pridarel.player2.players.domain.LoadContext
import fi.pridarel.player2.players.domain.PlayerState
import fi.pridarel.player2.players.domain.PlayerStates

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers

import java.security.NoSuchAlgorithmException
import java.util.HashMap
import java.util.concurrent.TimeUnit

import org.jsoup.helper.StringUtil

import unnamed._LambdaGroupJsOpYtpkDvisPm_oLvTKevgcpp91A
import unnamed._LambdaGroupJsYyr1hvwpkWOVpEd12kQp4TlyxqE
import unnamed._LambdaGroupJsZK3E9nO7hz0VVRsFD74_YZMNON8
import unnamed._LambdaGroupJsdNmLf7H1gRkRW79htytYpjSOmxs
import unnamed._LambdaGroupJs9HulhGYgPEy3Fhynwy8yw3yNYQc
import unnamed._LambdaGroupJsh8YPBmE2i3GxTu7iasGAy7j9O0k
import unnamed._LambdaGroupJsmMmiiY8PnzMbXXtk9cj04lz1cyw
import unnamed._LambdaGroupJsuL8feNNrmwowY0hGmsnC3Cpros

/**
 * Rx Consumer whose accept carries out the load against the owning AbstractPridarelPlayer held in
 * outer. The payload arrives typed as Any and is cast to LoadContext, so this consumer only works
 * on a stream of LoadContext items.
 */
class AbstractPridarelPlayerBindVideoLoading1<T>(
    val outer: AbstractPridarelPlayer
) : Consumer<Any> {

    /**
     * Player creation, view attachment and subscription all run synchronously inside this call.
     * Network requests, analytics and access checks run later, on the schedulers their chains
     * name. Any other item type fails at the cast before outer is touched.
     */
    override fun accept(o: Any) {
        val loadContext = o as LoadContext
        BR.TAG(outer)
        // outer.releaseVideo is called before the new context is pushed to loadContexts and before
        // any new subscription is registered with unsubscribeOnReleaseVideo. Registrations made
        // further down therefore belong to this load only.
        outer.releaseVideo()
        // The video-start analytics chain further down reads loadContexts, so this push is the
        // value that chain works from.
        outer.loadContexts.onNext(loadContext)
        // The state is set to Loading before any player work. The save, buffering and midroll
        // chains below all read getPlayerState, and their first state is this one.
        outer.changeState(PlayerState.Loading)

        // init content & ad players
        var contentPlayerToInit: ContentPlayer?
        val contentPlayer = outer.contentPlayer.value
        // Three cases decide the content player. With no player yet, one is built from mediaXml.
        // If the current player fails canLoad for this mediaXml, it is released and replaced.
        // Otherwise the same instance is reused.
        if (contentPlayer == null) {
            contentPlayerToInit = outer.initContentPlayer(loadContext.mediaXml)
            BR.TAG(outer)
        } else if (!outer.canLoad(contentPlayer, loadContext.mediaXml)) {
            (contentPlayer as AbstractExoContentPlayer).release()
            // The old player has already been released on the line above, so the new instance from
            // initContentPlayer is the only one left in use for this load.
            contentPlayerToInit = outer.initContentPlayer(loadContext.mediaXml)
            BR.TAG(outer)
        } else {
            // Reusing the instance keeps its existing state. The releaseVideo call below is what
            // clears the previous video from it before views are attached again.
            contentPlayerToInit = contentPlayer
        }
        val adPlayer = outer.adPlayer.value
        // The ad player is never reused. Any existing one is released here, and initAdPlayer
        // always builds a fresh one for this mediaXml.
        if (adPlayer != null) {
            (adPlayer as FreeWheelAdPlayer).release()
        }
        val adPlayerToInit: AdPlayer? = outer.initAdPlayer(loadContext.mediaXml)

        // init views
        val abstractPlayer = outer
        BR.TAG(abstractPlayer)
        // This runs for both new and reused content players, so a reused one drops its previous
        // video before initViews and init are called.
        contentPlayerToInit!!.releaseVideo()
        val containerProvider: ViewGroup? = abstractPlayer.contentContainerProvider
        // Views are attached only when the owner supplies a container. Without one, the player is
        // still initialised, just without views.
        if (containerProvider != null) {
            contentPlayerToInit.initViews(containerProvider)
        }
        (contentPlayerToInit as AbstractExoContentPlayer).init()
        adPlayerToInit as FreeWheelAdPlayer
        val overlayProvider: FrameLayout? = abstractPlayer.adOverlayProvider
        // Same rule for the ad player: the overlay is attached only when the owner provides one,
        // and init on the next line runs either way.
        if (overlayProvider != null) {
            adPlayerToInit.initViews(overlayProvider)
        }
        adPlayerToInit.init()
        val playerState = abstractPlayer.getPlayerState()
        // This subscription is registered with the ad player's own unsubscribeOnRelease, not with
        // outer's video release. Its lifetime is tied to this ad player instance. Each new ad
        // context restarts the inner state stream through switchMap, and an error goes to the
        // missing-handler path, which reports it through the RxJava global error handler.
        adPlayerToInit.unsubscribeOnRelease(adPlayerToInit.adContexts.switchMap(FreeWheelAdPlayerBindSetFreewheelVideoStateChanges1(adPlayerToInit, playerState)).subscribe(FreeWheelAdPlayerBindSetFreewheelVideoStateChanges2(adPlayerToInit), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.EMPTY_CONSUMER))

        // load & publish players
        adPlayerToInit.load(loadContext)
        // Both players are published only after they are fully initialised and the ad player has
        // started loading. Subscribers that switchMap on these subjects therefore never get a
        // half-built player.
        outer.contentPlayer.onNext(contentPlayerToInit)
        outer.adPlayer.onNext(adPlayerToInit)

        // init analytics
        val mediaXml = loadContext.mediaXml
        val player = outer
        // In test mode the analytics logger setup is skipped entirely, and so is the second
        // analytics block further down.
        if (!player.isTestMode()) {
            val env = player.env
            // passthroughVariables seed the log map, so any key they already hold is kept unless a
            // put below overwrites it.
            val passthroughVariables = mediaXml.passthroughVariables
            val shogunId = env.account.shogunIdSynchronous
            // The log map is a copy, so the puts below do not alter the map held by mediaXml.
            val logInfoMap = HashMap(passthroughVariables)
            logInfoMap.put("player_name", env.options.playerName)
            logInfoMap.put("client_site", env.options.playerName)
            // TV takes precedence over tablet. If isTV and isTablet are both true, the value is
            // "TV Device". Only when both are false does it become "Mobile Phone".
            logInfoMap.put("platform_type", if (env.options.isTV) "TV Device" else if (env.options.isTablet) "Tablet" else "Mobile Phone")
            logInfoMap.put("player_type", "app")
            logInfoMap.put("player_version", env.options.applicationVersion)
            logInfoMap.put("page_name", env.options.packageName)
            try {
                // A blank id gives "anon" for scapi_id, while scapi_id_e is still computed from
                // the blank value by the same call.
                logInfoMap.put("scapi_id", if (StringUtil.isBlank(shogunId)) "anon" else BR.md5(shogunId))
                logInfoMap.put("scapi_id_e", BR.md5(shogunId))
            } catch (e: NoSuchAlgorithmException) {
                // If either call throws NoSuchAlgorithmException, both id keys get fixed values
                // instead of being left out, so the map always holds them.
                logInfoMap.put("scapi_id", "anon")
                logInfoMap.put("scapi_id_e", "")
            }
            logInfoMap.put("mirrored", "0")
            logInfoMap.put("ab", "false")
            logInfoMap.put("ruutu_role", env.account.userRoleSynchronous.ruutuRole)
            logInfoMap.put("vsite", BR.encodeUTF8(env.options.vsite))
            logInfoMap.put("browser_url", BR.encodeUTF8(env.options.packageName))
            logInfoMap.put("marketing_consent", if (env.options.isDeviceTargetingEnabled) "1" else "0")
            logInfoMap.put("gacid", env.options.gacid)
            // The advertising id is prefixed so the value carries its kind, for example
            // "androidadid:" followed by the id.
            logInfoMap.put("eid", "androidadid:" + env.options.androidAdId)
            logInfoMap.put("current_site", env.options.nsSite)
            logInfoMap.put("gaid", env.options.gaid)
            logInfoMap.put("pne", if (env.options.pushNotificationsEnabled) "1" else "0")
            // The two program id keys are guaranteed to exist with an empty default, but a value
            // already supplied through passthroughVariables is left untouched.
            if (!logInfoMap.containsKey("m4_program_id")) {
                logInfoMap.put("m4_program_id", "")
            }
            if (!logInfoMap.containsKey("m4_production_id")) {
                logInfoMap.put("m4_production_id", "")
            }
            // content_length is filled from duration only when the passthrough data did not
            // already provide it. For example, passthrough {duration=1200} with no content_length
            // gives content_length=1200.
            if (!logInfoMap.containsKey("content_length") &&
                    passthroughVariables.containsKey("duration")
            ) {
                logInfoMap.put("content_length", passthroughVariables.get("duration"))
            }
            // logger and target specifications are fetched with up to 3 retries, 1000 ms apart
            val loggerIniSpecification = player.env.requestManager
                    .doGet2(
                            "https://config.player.example/logger/logger-ini.json",
                            AbstractPridarelPlayerGetLoggerIniSpecification1.INSTANCE,
                            Request.Priority.NORMAL
                    )
                    .retryWhen(RetryWithDelayOrEmpty(3, 1000))
                    .take(1)
            val targetIniSpecification = player.env.requestManager
                    .doGet2(
                            "https://config.player.example/target/target-ini.json",
                            AbstractPridarelPlayerGetTargetIniSpecification1.INSTANCE,
                            Request.Priority.NORMAL
                    )
                    .retryWhen(RetryWithDelayOrEmpty(3, 1000))
                    .take(1)
            // combineLatest emits only after both specifications have produced a value. Each
            // source is limited by take(1), so at most one logger is built, and the build runs on
            // the computation scheduler. If either request completes without a value,
            // combineLatest completes without emitting. onErrorResumeNext turns a failed build
            // into a silent completion, so no logger is set.
            Observables.combineLatest(loggerIniSpecification, targetIniSpecification)
                .observeOn(Schedulers.computation())
                .map(AbstractPridarelPlayerGetPlayerAnalyticsLogger1(player, logInfoMap, null))
                .onErrorResumeNext(Observable.empty())
                .subscribe(AbstractPridarelPlayerBindAnalyticsManager1(player), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.EMPTY_CONSUMER).apply(player::unsubscribeOnReleaseVideo)
        }


        // monitor playback position for save
        val player1 = outer
        // This is the save trigger. Observable.interval first fires 60 seconds after subscription
        // and then every 60 seconds. Each tick is checked against the player, and the result is
        // merged with triggers taken from player state changes. Each trigger then switchMaps to
        // the latest distinct (content, progress) pair, is filtered, and finally switchMaps to the
        // save call. A new trigger therefore cancels a save still in flight.
        val createInitialSaveObservable = Observable.interval(
                60,
                TimeUnit.SECONDS
        ).switchMap(
                UnfinishedManagerGetSavePeriodsPeriodicSavesDuringPlayback1(player1)
        ).filter(
                _LambdaGroupJsdNmLf7H1gRkRW79htytYpjSOmxs.INSTANCE1
        ).map(
                _LambdaGroupJs9HulhGYgPEy3Fhynwy8yw3yNYQc.INSTANCE1
        ).mergeWith(
                player1.getPlayerState().filter(_LambdaGroupJsdNmLf7H1gRkRW79htytYpjSOmxs.INSTANCE0).map(
                    _LambdaGroupJs9HulhGYgPEy3Fhynwy8yw3yNYQc.INSTANCE0
                )
        ).switchMap(
                UnfinishedManagerGetSavePeriods1(
                        Observable.combineLatest(
                                player1.getCurrentContent(),
                                player1.getCurrentContentProgress(),
                                UnfinishedManagerGetSavePeriodsInlinedCombineLatest1()
                        ).distinctUntilChanged()
                )
        ).filter(
                UnfinishedManagerGetSavePeriods2.INSTANCE
        ).switchMap(
                UnfinishedManagerGetSavePeriods3(player1)
        )
        val player2 = outer
        // Save results and save errors go to the owner's handlers. An error still ends this chain,
        // so no further periodic saves happen for this video after one fails.
        val onNext = AbstractPridarelPlayerBindSaveUnfinished1(player2)
        val onError = AbstractPridarelPlayerBindSaveUnfinished2(player2)
        var onComplete = Functions.EMPTY_ACTION
        val onSubscribe = Functions.EMPTY_CONSUMER
        val subscribe = createInitialSaveObservable.subscribe(onNext, onError, onComplete, onSubscribe).apply(player2::unsubscribeOnReleaseVideo)


        // monitor end of video for delete
        val player3 = outer

        // This combineLatest emits on every content or progress change once both have emitted at
        // least once. The filter, map and filter steps decide when a delete applies, and switchMap
        // cancels a pending delete if a newer qualifying pair arrives. Results and errors go to
        // the owner's delete handlers.
        val subscribe2 = Observables.combineLatest(player3.getCurrentContent(), player3.getCurrentContentProgress()).filter(
                UnfinishedManagerGetDeletePeriods1.INSTANCE
        ).map(
                UnfinishedManagerGetDeletePeriods2.INSTANCE
        ).filter(
                UnfinishedManagerGetDeletePeriods3.INSTANCE
        ).switchMap(
                UnfinishedManagerGetDeletePeriods4(player3)
        ).subscribe(
                AbstractPridarelPlayerBindDeleteUnfinished1(player3),
                AbstractPridarelPlayerBindDeleteUnfinished2(player3),
                onComplete,
                onSubscribe
        ).apply(player3::unsubscribeOnReleaseVideo)


        // monitor player errors
        val contentPlayerErrors = outer.contentPlayer
                .switchMap(AbstractPridarelPlayerBindErrors1.INSTANCE)
                .subscribe(
                        _LambdaGroupJsYyr1hvwpkWOVpEd12kQp4TlyxqE(0, outer),
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION,
                        Functions.EMPTY_CONSUMER
                )
        // Error streams are registered with unsubscribeOnReleaseVideo, as the event streams below
        // are.
        outer.unsubscribeOnReleaseVideo(contentPlayerErrors);
        // Ad player errors follow the current ad player through switchMap, the same way the
        // content errors above do.
        val adPlayerErrors = outer.adPlayer
                .switchMap(AbstractPridarelPlayerBindErrors3.INSTANCE)
                .subscribe(
                        _LambdaGroupJsYyr1hvwpkWOVpEd12kQp4TlyxqE(1, outer),
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION,
                        Functions.EMPTY_CONSUMER
                )
        outer.unsubscribeOnReleaseVideo(adPlayerErrors)


        // monitor content events
        val onErrorMissing = Functions.ON_ERROR_MISSING
        // The event chains below all use the missing-error handler, so an upstream error ends that
        // chain and is reported through the RxJava global error handler instead of reaching the
        // player.
        var onError2 = onErrorMissing

        // Content events are taken from whichever content player is current and passed to the
        // owner's handler.
        val contentPlayerErrors2 = outer.contentPlayer
                .switchMap(_LambdaGroupJsh8YPBmE2i3GxTu7iasGAy7j9O0k.INSTANCE1)
                .subscribe(
                        AbstractPridarelPlayerBindContentEvents2(outer),
                        onError2,
                        Functions.EMPTY_ACTION,
                        Functions.EMPTY_CONSUMER
                )
        outer.unsubscribeOnReleaseVideo(contentPlayerErrors2)
        // This content event stream is first filtered against outer's current state, then mapped
        // through switchMap. A newer event cancels the inner work started for an older one.
        val contentPlayerErrors3 = outer.contentPlayer
                .switchMap(_LambdaGroupJsh8YPBmE2i3GxTu7iasGAy7j9O0k.INSTANCE2)
                .filter(AbstractPridarelPlayerBindContentEvents4(outer))
                .switchMap(AbstractPridarelPlayerBindContentEvents5(outer))
                .subscribe(
                        AbstractPridarelPlayerBindContentEvents6(outer),
                        onError2,
                        onComplete,
                        onSubscribe
                )
                .apply(outer::unsubscribeOnReleaseVideo)
        // Here the switchMap runs before the filter, so the inner observable for each event
        // decides what reaches the owner's handler.
        val contentPlayerErrors4 = outer.contentPlayer
                .switchMap(_LambdaGroupJsh8YPBmE2i3GxTu7iasGAy7j9O0k.INSTANCE3)
                .switchMap(AbstractPridarelPlayerBindContentEvents8(outer))
                .filter(AbstractPridarelPlayerBindContentEvents9.INSTANCE)
                .subscribe(
                        AbstractPridarelPlayerBindContentEvents10(outer),
                        onError2,
                        onComplete,
                        onSubscribe
                )
                .apply(outer::unsubscribeOnReleaseVideo)
        // The event stream is forwarded as it is: each content player's events go straight to the
        // owner's handler, with no filtering.
        val contentPlayerErrors5 = outer.contentPlayer
                .switchMap(AbstractPridarelPlayerBindContentEvents11.INSTANCE)
                .subscribe(
                        AbstractPridarelPlayerBindContentEvents12(outer),
                        onError2,
                        onComplete,
                        onSubscribe
                )
                .apply(outer::unsubscribeOnReleaseVideo)
        // The inner switchMap on outer restarts for each new event, and only its latest output is
        // passed on.
        val contentPlayerErrors6 = outer.contentPlayer
                .switchMap(_LambdaGroupJsh8YPBmE2i3GxTu7iasGAy7j9O0k.INSTANCE0)
                .switchMap(AbstractPridarelPlayerBindContentEvents14(outer))
                .subscribe(
                        AbstractPridarelPlayerBindContentEvents15(outer),
                        onError2,
                        onComplete,
                        onSubscribe
                )
                .apply(outer::unsubscribeOnReleaseVideo)


        // monitor ad events
        outer.unsubscribeOnReleaseVideo(
                outer.adPlayer
                        .switchMap(_LambdaGroupJsOpYtpkDvisPm_oLvTKevgcpp91A.INSTANCE1)
                        .subscribe(
                                _LambdaGroupJsZK3E9nO7hz0VVRsFD74_YZMNON8(1, outer),
                                Functions.ON_ERROR_MISSING,
                                Functions.EMPTY_ACTION,
                                Functions.EMPTY_CONSUMER
                        )
        )
        // The same handler class as the other ad event chains is used, with 2 as the index.
        // Indices 0, 1 and 3 are used by the other chains.
        outer.unsubscribeOnReleaseVideo(
                outer.adPlayer
                        .switchMap(_LambdaGroupJsOpYtpkDvisPm_oLvTKevgcpp91A.INSTANCE2)
                        .subscribe(
                                _LambdaGroupJsZK3E9nO7hz0VVRsFD74_YZMNON8(2, outer),
                                Functions.ON_ERROR_MISSING,
                                Functions.EMPTY_ACTION,
                                Functions.EMPTY_CONSUMER
                        )
        )
        // observeOn moves delivery to the Android main thread, whichever thread the ad player or
        // the inner switchMap emits on. The handler therefore always runs on the main thread.
        val adEventsSubscription = outer.adPlayer
                .switchMap(AbstractPridarelPlayerBindAdEvents5.INSTANCE)
                .switchMap(AbstractPridarelPlayerBindAdEvents6(outer))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        AbstractPridarelPlayerBindAdEvents7(outer),
                        onError2,
                        onComplete,
                        onSubscribe
                )
                .apply(outer::unsubscribeOnReleaseVideo)
        // This ad event chain uses the same handler class with index 3.
        val adEventsSubscription2 = outer.adPlayer
                .switchMap(_LambdaGroupJsOpYtpkDvisPm_oLvTKevgcpp91A.INSTANCE3)
                .subscribe(
                        _LambdaGroupJsZK3E9nO7hz0VVRsFD74_YZMNON8(3, outer),
                        onError2,
                        onComplete,
                        onSubscribe
                )
                .apply(outer::unsubscribeOnReleaseVideo)
        // This ad event chain uses the same handler class with index 0.
        val adEventsSubscription3 = outer.adPlayer
                .switchMap(_LambdaGroupJsOpYtpkDvisPm_oLvTKevgcpp91A.INSTANCE0)
                .subscribe(
                        _LambdaGroupJsZK3E9nO7hz0VVRsFD74_YZMNON8(0, outer),
                        onError2,
                        onComplete,
                        onSubscribe
                )
                .apply(outer::unsubscribeOnReleaseVideo)


        // midroll check
        val playerState2 = outer.getPlayerState()
        // The midroll check emits only after all five sources have produced a value. The two
        // take(1) sources pin the first published content and ad players. The switchMapped streams
        // and the player state keep updating, so after the first emission any change in those
        // three emits again, paired with the pinned players.
        val src5 = Observable.combineLatest(
            outer.contentPlayer
                .switchMap(AbstractPridarelPlayerBindMidrollCheck1.INSTANCE),
            outer.adPlayer
                .switchMap(AbstractPridarelPlayerBindMidrollCheck2.INSTANCE),
            playerState2,
            outer.contentPlayer
                .take(1),
            outer.adPlayer
                .take(1),
            AbstractPridarelPlayerBindMidrollCheckInlinedCombineLatest1()
        )
        val player4 = outer
        // Midroll decisions are handled on the main thread, whatever thread the sources emit on.
        player4.unsubscribeOnReleaseVideo(
                src5.observeOn(AndroidSchedulers.mainThread()).subscribe(AbstractPridarelPlayerBindMidrollCheck4(player4), onError2, onComplete, onSubscribe)
        )
        // A pair is emitted when either the playback speed or the content player changes, once
        // both have emitted, so a newly published player gets the current speed.
        val src7 = Observables.combineLatest(outer.getPlaybackSpeed(), outer.contentPlayer)
        outer.unsubscribeOnReleaseVideo(
                src7.subscribe(AbstractPridarelPlayerBindPlaybackSpeed1.INSTANCE, onError2, onComplete, onSubscribe)
        )
        val player5 = outer

        // Each player state change restarts the buffering watch through switchMap. Only the watch
        // started for the latest state can report long buffering.
        val bufferingWatch = player5.bufferingWatch
        val src8 = player5.getPlayerState().switchMap(
                BufferingWatchGetContentPlayerHasBufferedForLongTime1(bufferingWatch)
        ).switchMap(
                BufferingWatchGetContentPlayerHasBufferedForLongTime2(bufferingWatch)
        )
        val player6 = outer
        // The long-buffering signal goes to the owner's handler. Errors end the chain through the
        // missing-error handler.
        val subscribe3 = src8.subscribe(AbstractPridarelPlayerBindBufferingForLongTime1(player6), onError2, onComplete, onSubscribe).apply(player6::unsubscribeOnReleaseVideo)

        // analytics
        if (!outer.isTestMode()) {

            // The remaining analytics chains run through videoAnalyticsManager and its
            // abstractPlayer, and their Disposables are registered through the manager rather than
            // through outer.
            val videoAnalyticsManager = outer.videoAnalyticsManager

            // falls back to the default heartbeat spec when no distributor spec is available
            val heartBeatSpec = videoAnalyticsManager.logEventDistributor.value?.heartBeatSpec ?: HeartBeatSpec.default
            // concatMap waits for each interval's inner observable to complete before starting the
            // next. The initial intervals therefore run strictly one after another, in list order.
            val intervalsInitial = Observable.fromIterable(heartBeatSpec.initialIntervals)
                    .concatMap(VideoAnalyticsManagerBindHeartbeatIntervalsInitial1.INSTANCE)
            // A new content item restarts the per-content interval stream through switchMap, so
            // the heartbeat spec is applied fresh to each content.
            val intervalMinutes = videoAnalyticsManager.abstractPlayer.getCurrentContent()
                    .switchMap(VideoAnalyticsManagerBindHeartbeatIntervalMinutes1(heartBeatSpec))
            // Each player state is mapped through a predicate built from
            // PlayerStates.tryingToPlayContent, which gives the heartbeat chain a playing flag.
            val isContentPlaying = videoAnalyticsManager.abstractPlayer.getPlayerState()
                    .map(
                            VideoAnalyticsManagerSamIo_reactivex_functions_Function0(
                                    VideoAnalyticsManagerBindHeartbeatIsContentPlaying1(PlayerStates.tryingToPlayContent)
                            )
                    )
            // Each content start builds a new heartbeat stream from the initial intervals, the
            // per-content interval and the playing flag. The send runs on the io scheduler, and a
            // newer heartbeat cancels a send still in progress.
            videoAnalyticsManager.unsubscribeOnReleaseVideo(
                    videoAnalyticsManager.abstractPlayer.contentPlayer.switchMap(
                            VideoAnalyticsManagerBindHeartbeatContentStarts1.INSTANCE
                    ).switchMap(
                            VideoAnalyticsManagerBindHeartbeatHeartBeats1(intervalsInitial, intervalMinutes, isContentPlaying)
                    ).observeOn(
                            Schedulers.io()
                    ).switchMap(
                            VideoAnalyticsManagerBindHeartbeat1(videoAnalyticsManager)
                    ).subscribe(
                            VideoAnalyticsManagerBindHeartbeat2.INSTANCE, onError2, onComplete, onSubscribe
                    )
            )

            val src4 = videoAnalyticsManager.abstractPlayer.contentPlayer.switchMap(_LambdaGroupJsmMmiiY8PnzMbXXtk9cj04lz1cyw.INSTANCE1)
            val src5a = videoAnalyticsManager.abstractPlayer
            // Content pauses pass through a validity check built from a second content player
            // stream. They are merged with ad pauses, so a single sender handles both kinds.
            val src4a = Observable.merge(
                    src4.switchMap(VideoAnalyticsManagerBindPauseValidContentPauses1(src5a.contentPlayer.switchMap(_LambdaGroupJsmMmiiY8PnzMbXXtk9cj04lz1cyw.INSTANCE0))),
                    src5a.adPlayer.switchMap(VideoAnalyticsManagerBindPauseAdPauses1.INSTANCE)
            )
            videoAnalyticsManager.unsubscribeOnReleaseVideo(
                    src4a.observeOn(
                            Schedulers.io()
                    ).switchMap(
                            VideoAnalyticsManagerBindPause1(videoAnalyticsManager)
                    ).subscribe(
                            VideoAnalyticsManagerBindPause2.INSTANCE,
                            onError2,
                            onComplete,
                            onSubscribe
                    )
            )

            // Content resumes and ad resumes are kept as separate streams, each with its own
            // sender.
            val src2 = videoAnalyticsManager.abstractPlayer.contentPlayer.switchMap(VideoAnalyticsManagerBindResumeContentResumes1.INSTANCE)
            val src13 = videoAnalyticsManager.abstractPlayer.adPlayer.switchMap(VideoAnalyticsManagerBindResumeAdResumes1.INSTANCE)
            // Content resume events are moved to the io scheduler before they are sent.
            videoAnalyticsManager.unsubscribeOnReleaseVideo(
                    src2.observeOn(Schedulers.io()).switchMap(VideoAnalyticsManagerBindResume1(videoAnalyticsManager)).subscribe(_LambdaGroupJsuL8feNNrmwowY0hGmsnC3Cpros.INSTANCE0, onError2, onComplete, onSubscribe)
            )
            // This chain has no observeOn, so ad resume events are sent on whichever thread the ad
            // player emits them.
            videoAnalyticsManager.unsubscribeOnReleaseVideo(
                    src13.switchMap(VideoAnalyticsManagerBindResume3(videoAnalyticsManager)).subscribe(_LambdaGroupJsuL8feNNrmwowY0hGmsnC3Cpros.INSTANCE1, onError2, onComplete, onSubscribe)
            )
            val player7 = videoAnalyticsManager.abstractPlayer
            // Each content start is sent on the io scheduler, and a newer start cancels a send
            // still in flight.
            val subscribe4 = player7.contentPlayer.switchMap(
                    VideoAnalyticsManagerBindContentStartContentStarts1.INSTANCE
            ).observeOn(
                    Schedulers.io()
            ).switchMap(
                    VideoAnalyticsManagerBindContentStart1(videoAnalyticsManager)
            )
            videoAnalyticsManager.unsubscribeOnReleaseVideo(subscribe4.subscribe(VideoAnalyticsManagerBindContentStart2.INSTANCE, onError2, onComplete, onSubscribe))
            val player8 = videoAnalyticsManager.abstractPlayer
            // Video start analytics are driven by loadContexts, the subject this method pushes to
            // near its top, rather than by a player stream.
            val subscribe5 = player8.loadContexts.observeOn(
                    Schedulers.io()
            ).switchMap(VideoAnalyticsManagerBindVideoStart1(videoAnalyticsManager)).subscribe(VideoAnalyticsManagerBindVideoStart2.INSTANCE, onError2, onComplete, onSubscribe)
            videoAnalyticsManager.unsubscribeOnReleaseVideo(subscribe5)
            val player9 = videoAnalyticsManager.abstractPlayer
            // Content end events are sent on the io scheduler through switchMap.
            val subscribe6 = player9.contentPlayer.switchMap(VideoAnalyticsManagerBindContentEndContentEnds1.INSTANCE).observeOn(
                    Schedulers.io()
            ).switchMap(
                    VideoAnalyticsManagerBindContentEnd1(videoAnalyticsManager)
            ).subscribe(
                    VideoAnalyticsManagerBindContentEnd2.INSTANCE,
                    onError2,
                    onComplete,
                    onSubscribe
            )
            videoAnalyticsManager.unsubscribeOnReleaseVideo(subscribe6)
            val player10 = videoAnalyticsManager.abstractPlayer
            // Ad start events follow the current ad player and are sent on the io scheduler.
            val subscribe7 = player10.adPlayer.switchMap(VideoAnalyticsManagerBindAdStartAdStarts1.INSTANCE).observeOn(
                    Schedulers.io()
            ).switchMap(
                    VideoAnalyticsManagerBindAdStart1(videoAnalyticsManager)
            ).subscribe(
                    VideoAnalyticsManagerBindAdStart2.INSTANCE,
                    onError2,
                    onComplete,
                    onSubscribe
            )
            videoAnalyticsManager.unsubscribeOnReleaseVideo(subscribe7)
            val player11 = videoAnalyticsManager.abstractPlayer
            // Ad end events follow the current ad player and are sent on the io scheduler.
            val subscribe8 = player11.adPlayer.switchMap(VideoAnalyticsManagerBindAdEndAdEnds1.INSTANCE).observeOn(
                    Schedulers.io()
            ).switchMap(
                    VideoAnalyticsManagerBindAdEnd1(videoAnalyticsManager)
            ).subscribe(
                    VideoAnalyticsManagerBindAdEnd2.INSTANCE,
                    onError2,
                    onComplete,
                    onSubscribe
            )
            videoAnalyticsManager.unsubscribeOnReleaseVideo(subscribe8)
            val player12 = videoAnalyticsManager.abstractPlayer
            // Seek values are filtered and then deduplicated. Two equal seek values in a row
            // produce only one analytics send.
            val subscribe9 = player12.contentPlayer.switchMap(VideoAnalyticsManagerBindSeekSeeks1.INSTANCE).filter(
                    VideoAnalyticsManagerBindSeekSeeks2.INSTANCE
            ).distinctUntilChanged().observeOn(
                    Schedulers.io()
            ).switchMap(
                    VideoAnalyticsManagerBindSeek1(videoAnalyticsManager)
            ).subscribe(
                    VideoAnalyticsManagerBindSeek2.INSTANCE,
                    onError2,
                    onComplete,
                    onSubscribe
            )
            videoAnalyticsManager.unsubscribeOnReleaseVideo(subscribe9)
            val player13 = videoAnalyticsManager.abstractPlayer
            // Seek-completed events are not deduplicated. Each one is sent on the io scheduler.
            val subscribe10 = player13.contentPlayer.switchMap(VideoAnalyticsManagerBindSeekCompletedSeeksCompleted1.INSTANCE).observeOn(
                    Schedulers.io()
            ).switchMap(
                    VideoAnalyticsManagerBindSeekCompleted1(videoAnalyticsManager)
            ).subscribe(
                    VideoAnalyticsManagerBindSeekCompleted2.INSTANCE,
                    onError2,
                    onComplete,
                    onSubscribe
            )
            videoAnalyticsManager.unsubscribeOnReleaseVideo(subscribe10)
            // The ads-shown timestamp is read straight from its behaviorSubject, and the filter
            // decides which values count as ads completed before content plays on.
            val src = videoAnalyticsManager
                    .abstractPlayer
                    .adsShownTimestamp
                    .behaviorSubject
                    .filter(
                            VideoAnalyticsManagerBindContentPlayAfterAdAdsCompleted1.INSTANCE
                    )
            val subscribe11 = src.observeOn(Schedulers.io()).switchMap(VideoAnalyticsManagerBindContentPlayAfterAd1(videoAnalyticsManager)).subscribe(VideoAnalyticsManagerBindContentPlayAfterAd2.INSTANCE, onError2, onComplete, onSubscribe)
            videoAnalyticsManager.unsubscribeOnReleaseVideo(subscribe11)
            val player15 = videoAnalyticsManager.abstractPlayer
            // Ad slot starts are filtered, and each one that passes triggers a content-end send.
            val src12 = player15.adPlayer.switchMap(
                    VideoAnalyticsManagerBindContentEndForAdAdSlotStarting1.INSTANCE
            ).filter(
                    VideoAnalyticsManagerBindContentEndForAdAdSlotStarting2.INSTANCE
            )
            val subscribe12 = src12.observeOn(Schedulers.io()).switchMap(VideoAnalyticsManagerBindContentEndForAd1(videoAnalyticsManager)).subscribe(VideoAnalyticsManagerBindContentEndForAd2.INSTANCE, onError2, onComplete, onSubscribe)
            videoAnalyticsManager.unsubscribeOnReleaseVideo(subscribe12)
            val player17 = videoAnalyticsManager.abstractPlayer
            // observeOn comes after switchMap here, so the inner work runs on the emitting thread
            // and only the subscriber runs on the io scheduler.
            val subscribe13 = player17.getPlaybackSpeed().switchMap(VideoAnalyticsManagerBindPlaybackSpeed1(videoAnalyticsManager)).observeOn(Schedulers.io()).subscribe(VideoAnalyticsManagerBindPlaybackSpeed2.INSTANCE, onError2, onComplete, onSubscribe)
            videoAnalyticsManager.unsubscribeOnReleaseVideo(subscribe13)
            val player18 = videoAnalyticsManager.abstractPlayer
            // Repeated sleep timer choices with the same minutes are dropped before being
            // combined.
            val src8a = player18.sleepTimerChoiceInMinutes.distinctUntilChanged()
            // Only the first analytics context is used. combineLatest waits for it, then pairs
            // each distinct sleep timer choice with that same context.
            val src12a = videoAnalyticsManager.getAnalyticsContext().take(1)
            videoAnalyticsManager.unsubscribeOnReleaseVideo(
                Observables.combineLatest(
                    src8a,
                    src12a
                ).observeOn(Schedulers.io()).subscribe(VideoAnalyticsManagerBindSleepTimerChoice1.INSTANCE, onError2, onComplete, onSubscribe)
            )
        }

        // set up access checks
        val player20 = outer
        BR.TAG(player20)
        // The repository supplies the API, the key, the account token and the error dialog for the
        // geoblock check below.
        val gatlingRepository = player20.env.getGatlingRepository()

        // a blank geoblock check url means the content is not blocked
        val geoblock = if (mediaXml.geoblockCheckUrl.isBlank()) {
            Observable.just(GeoBlock.NOT_BLOCKED)
        } else {
            // A blank account token is sent as null rather than as an empty string.
            gatlingRepository.gatlingApi.getGeoBlock(
                    mediaXml.geoblockCheckUrl,
                    gatlingRepository.pridarelEnvOptions.gatlingApiKey,
                    if (gatlingRepository.account.gatlingTokenSynchronous.value.isBlank()) null
                    else gatlingRepository.account.gatlingTokenSynchronous.value
            ).toObservable().map(GatlingRepositoryGeoblock1.INSTANCE)
        }
        // The geoblock result is wrapped by the repository's error dialog. onErrorReturn then
        // turns any error into a fallback value, so a failed check still yields one value for the
        // combined access check. take(1) keeps one result, and doOnEach reports it to the owner.
        val doOnEach = gatlingRepository.errorDialog.wrap(
                geoblock,
                true
        ).onErrorReturn(
                GatlingRepositoryGeoblock2.INSTANCE
        ).take(1).doOnEach(AbstractPridarelPlayerDoAccessChecks1(player20))

        val player21 = outer
        // The DRM flag is fixed for this mediaXml, so this check runs once, and take(1) keeps its
        // first answer.
        val doOnEach2 = Observable.just(
                mediaXml.isDrmProtected
        ).switchMap(
                AbstractPridarelPlayerCheckAccess1(player21, mediaXml)
        ).take(1).doOnEach(AbstractPridarelPlayerDoAccessChecks2(player21))

        val adPlayer2 = outer.adPlayer
        // The first ad player value that passes the filter completes this check. If none ever
        // passes, no value arrives and the combined check below never emits.
        val doOnEach3 = adPlayer2.switchMap(
                AbstractPridarelPlayerDoAccessChecks3.INSTANCE
        ).filter(
                AbstractPridarelPlayerDoAccessChecks4.INSTANCE
        ).take(1).doOnEach(AbstractPridarelPlayerDoAccessChecks5(player21))
        val player22 = outer

        // combineLatest emits once, after each of the three single-value checks has produced its
        // value. subscribeOn starts the chain on the io scheduler, and observeOn delivers the
        // mapped result on the main thread. The result goes to the handler holding both new
        // players, and an error goes to the second handler.
        player22.unsubscribeOnReleaseVideo(
                Observable.combineLatest(
                        doOnEach,
                        doOnEach2,
                        doOnEach3,
                        AbstractPridarelPlayerDoAccessChecksInlinedCombineLatest1()
                ).map(
                        AbstractPridarelPlayerDoAccessChecks7(player22, loadContext)
                ).subscribeOn(
                        Schedulers.io()
                ).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribe(
                        AbstractPridarelPlayerBindVideoLoading11(
                                this,
                                contentPlayerToInit,
                                adPlayerToInit
                        ),
                        AbstractPridarelPlayerBindVideoLoading12(
                                this
                        ),
                        Functions.EMPTY_ACTION,
                        Functions.EMPTY_CONSUMER
                )
        )
    }
}
