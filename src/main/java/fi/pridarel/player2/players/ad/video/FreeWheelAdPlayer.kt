/*
 * Drives ad playback for one playable through the FreeWheel SDK and RxJava streams. When
 * loadContext emits, init builds a new AdContext from the media XML and env options, fills in its
 * ad request field by field and submits it. The requestComplete listener turns the response into
 * an AdsForPlayable and pushes it into adContexts; a failure pushes an empty one through skipAds.
 * Later requestAds calls are paired with the latest adContexts value to choose and play a slot,
 * and slot events feed currentlyPlayingAdInstance, from which the progress poll and buildAd derive
 * the exposed progress and current ad. adOverlay is read when loadContext emits, so initViews
 * should run first, and release disposes every subscription before tearing the context down.
 */
package fi.pridarel.player2.players.ad.video

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.AndroidRuntimeException
import android.webkit.CookieSyncManager
import android.widget.FrameLayout

import fi.pridarel.core.base.rx2.ActivityLifecycleProvider
import fi.pridarel.core.base.rx2.DefaultValueSubject
import fi.pridarel.core.player.PridarelEnv
import fi.pridarel.core.player.Size
import fi.pridarel.player2.data.Ad
import fi.pridarel.player2.data.Progress
import fi.pridarel.player2.players.ad.AdPlayer
import fi.pridarel.player2.players.ad.AdsForPlayable

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import kotlin.reflect.jvm.internal.impl.types.typeUtil.dpToPixel

import tv.freewheel.ad.AdContext
import tv.freewheel.ad.`AdContext$4`
import tv.freewheel.ad.AdManager
import tv.freewheel.ad.VideoAsset
import tv.freewheel.ad.interfaces.IAdContext
import tv.freewheel.ad.interfaces.IAdInstance
import tv.freewheel.ad.interfaces.IConstants
import tv.freewheel.ad.interfaces.ISlot
import tv.freewheel.ad.request.config.KeyValueConfiguration
import tv.freewheel.ad.request.config.SiteSectionConfiguration
import tv.freewheel.ad.request.config.VideoAssetConfiguration
import tv.freewheel.ad.slot.Slot
import tv.freewheel.ad.state.VideoInitState
import tv.freewheel.ad.state.VideoPendingState
import tv.freewheel.ad.state.VideoPlayingState
import tv.freewheel.extension.ExtensionManager
import tv.freewheel.utils.Logger
import tv.freewheel.utils.URLLoader
import tv.freewheel.utils.events.Event
import tv.freewheel.utils.events.EventDispatcher

/**
 * Each stream it exposes is backed by the subjects below, and init must run before any of them
 * emit.
 */
class FreeWheelAdPlayer(
    val activity: Activity,
    val lifecycleProvider: ActivityLifecycleProvider,
    val env: PridarelEnv
) : AdPlayer() {

    /**
     * Set on each load to the process-wide AdManager.instance, which is created once and then
     * reused.
     */
    lateinit var adManager: AdManager
    /**
     * Replaced with a new context on each loadContext emission; the other subscriptions cast it to
     * AdContext, and release checks isInitialized before touching it.
     */
    lateinit var fwContext: IAdContext

    /**
     * contentPosition is in milliseconds and is compared against slot time positions in seconds
     * times 1000.
     */
    data class AdRequestContext(val adsForPlayable: AdsForPlayable, val adType: Ad.AdType, val contentPosition: Int)

    /**
     * A BehaviorSubject, so the latest ads replay to late subscribers; the take(1) in init and
     * midrollTimings both rely on that replay.
     */
    val adContexts = BehaviorSubject.create<AdsForPlayable>()
    /**
     * A PublishSubject: requests emitted before init subscribes are lost.
     */
    val requestAds = PublishSubject.create<Pair<Ad.AdType, Int>>()
    /**
     * Trigger only; midrollTimings emits nothing until this fires, which SlotEndedConsumer does
     * after each slot.
     */
    val updateMidrollTimings = PublishSubject.create<Unit>()

    /**
     * Written when a request is handled and read by buildAd and SlotEndedConsumer, so it keeps the
     * requested type until the next request.
     */
    var currentlyPlayingType = Ad.AdType.preroll
    /**
     * Target of pause, resume and stop; it holds the last slot handed to play, even after that
     * slot has ended.
     */
    val currentlyPlayingSlot = BehaviorSubject.create<ISlot>()
    /**
     * Fed by the slotStarted listener; drives both the progress poll and the current ad.
     */
    val currentlyPlayingAdInstance = BehaviorSubject.create<IAdInstance>()
    /**
     * Starts as the no-ad instance; every update in this file writes defaultValue and the
     * behaviorSubject together so they stay in step.
     */
    val currentlyPlayingAd = DefaultValueSubject<Ad>(Ad.getNoAdInstance())
    /**
     * Emits 0 for muted and 1 otherwise, once per load.
     */
    val volume = PublishSubject.create<Float>()

    /**
     * Emits true for every ads value, including the empty one from skipAds, so "loaded" means the
     * request finished or ads were skipped.
     */
    override fun getAdsLoaded(): Observable<Boolean> = adContexts.map { true }

    /**
     * Each trigger resubscribes to adContexts, which replays its latest value, so the timings
     * recalculated in SlotEndedConsumer are read straight after each slot ends.
     */
    override fun midrollTimings(): Observable<List<Int>> = updateMidrollTimings.switchMap { adContexts.map { it.midrollTimings } }

    /**
     * Duplicate emissions are dropped according to Ad's equality.
     */
    override fun getCurrentAd(): Observable<Ad> = currentlyPlayingAd.behaviorSubject.distinctUntilChanged()

    /**
     * True once the latest ads hold no prerolls, so an empty skipAds result counts as shown; false
     * while no ads have arrived.
     */
    override fun preRollsShown(): Boolean = adContexts.value?.prerolls?.isEmpty() ?: false

    /**
     * Does nothing when no slot has been requested yet.
     */
    override fun pause() {
        currentlyPlayingSlot.value?.pause()
    }

    override fun resume() {
        currentlyPlayingSlot.value?.resume()
    }

    /**
     * Handled by the requestAds subscription in init, which waits for ads before choosing a slot.
     */
    override fun requestAds(type: Ad.AdType, contentPosition: Int) {
        requestAds.onNext(Pair(type, contentPosition))
    }

    /**
     * Only stores the view; it is read when loadContext emits and when a slot is about to play.
     */
    fun initViews(adOverlay: FrameLayout) {
        this.adOverlay = adOverlay
    }

    /**
     * Opens five subscriptions, all registered with unsubscribeOnRelease so release disposes them;
     * calling init twice would duplicate every listener and request.
     */
    fun init() {
        unsubscribeOnRelease(
            loadContext.subscribe {
                val mediaXml = it.mediaXml
                val options = env.options
                val account = it.account
                fun autoPlayType() = IConstants.VideoAssetAutoPlayType.ATTENDED
                fun durationType() = IConstants.VideoAssetDurationType.EXACT

                fun siteSectionIdType(): IConstants.IdType = IConstants.IdType.CUSTOM

                // TV builds look up the TV profile and every other device the mobile one.
                val profileMappingKey = if (options.isTV) "video_androidtv" else "video_android"
                // The cast throws if the media XML has no profile under this key, and the failure
                // surfaces from inside this subscriber.
                val profile = mediaXml.freeWheelProfiles[profileMappingKey] as String
                val freeWheelVideoAsset = mediaXml.freeWheelVideoAsset
                // The scheme is always prefixed here, so the normalisation below never adds its
                // own http prefix to this value.
                val freeWheelServerUrl = "https://" + mediaXml.freeWheelServerUrl
                val duration = mediaXml.duration

                fun loadDeviceIDInfo(): Boolean = options.isDeviceTargetingEnabled

                fun loadODCInfo(): Boolean = options.isOdcTargetingEnabled

                val deviceId = options.androidAdId
                val kruxSegments = options.kruxSegments
                val consentString = options.IABConsent
                val gdpr = options.GDPRAffectsUser
                val fwSite = options.fwSite
                // Users without an account get a fixed role, so the site section still has three
                // parts.
                val role =
                    if (account == null)
                        "Non_Logged_In_User"
                    else
                        account.freewheelRole
                // TV is checked before tablet, so a device flagged as both counts as TV.
                val deviceType = if (options.isTV) "Big_Screen_Android_TV" else if (options.isTablet) "Android_Tablet" else "Android_Phone"
                // For example fwSite "abc" on a phone with no account gives
                // "abc_Android_Phone_Non_Logged_In_User".
                val subSiteSectionId = "${fwSite}_$deviceType" + "_$role"

                // Shared AdManager, created on first use
                if (AdManager.instance == null) {
                    AdManager.instance = AdManager(activity, Logger.logLevel)
                }
                adManager = AdManager.instance
                // The network id comes from each load's media XML and overwrites whatever the
                // shared manager held.
                adManager.networkId = mediaXml.freeWheelNetworkId

                try {
                    // The same 0 or 1 is published on volume and passed to the new context as its
                    // ad volume.
                    val value = if (it.muted) 0F else 1F
                    volume.onNext(value)
                    // If building the context throws AndroidRuntimeException, ads are skipped and
                    // no request is made for this load.
                    fwContext = getFWContextInstance(adManager, activity, value)
                } catch (e: AndroidRuntimeException) {
                    skipAds()
                    return@subscribe
                }

                // Needed so the requestComplete listener can read the success flag by the SDK's
                // key.
                val fwConstants: IConstants = (fwContext as AdContext).constants
                (fwContext as EventDispatcher).addEventListener("requestInitiated",
                        { })

                (fwContext as EventDispatcher).addEventListener("requestComplete",
                { event ->
                    val success: String = event.success(fwConstants)
                    // The flag is compared as text, so only "true" in any letter case counts, and
                    // a missing flag reads as "false".
                    if (success.toBoolean()) {
                        // The load's start time in milliseconds drops midrolls that lie before it;
                        // the !! assumes loadContext still holds a value when the response
                        // arrives.
                        val startPosition = loadContext.value!!.startTime
                        val ads = getAds(fwContext, startPosition)
                        adContexts.onNext(ads)
                    } else {
                        skipAds()
                    }
                })

                (fwContext as EventDispatcher).addEventListener("slotStarted",
                        { _ ->
                            (currentlyPlayingSlot.value as? Slot)?.currentPlayingAdInstance?.let { instance ->
                                currentlyPlayingAdInstance.onNext(instance)
                            }
                })

                (fwContext as EventDispatcher).addEventListener("slotEnded",
                        { _ ->
                            SlotEndedConsumer(this).accept(0L)
                        })

                (fwContext as EventDispatcher).addEventListener("_e_unknown",
                    { })

                (fwContext as EventDispatcher).addEventListener("defaultImpression",
                        { })

                (fwContext as EventDispatcher).addEventListener("adEnd",
                        { })

                (fwContext as EventDispatcher).addEventListener("_resume",
                        { })

                (fwContext as EventDispatcher).addEventListener("_pause",
                        { })

                // Before the overlay is laid out, or without initViews, the size is 0 by 0, and
                // the player size key-values are then left out.
                val size = if (adOverlay != null) {
                    Size(adOverlay!!.width, adOverlay!!.height)
                } else {
                    Size(0, 0)
                }
                val width = size.width
                val height = size.height

                val serverUrl = freeWheelServerUrl
                // Request timeout in seconds
                val threshold = 10.0
                val requestMode = IConstants.RequestMode.ON_DEMAND
                val keyValues = ArrayList<KeyValueConfiguration>()

                val siteSectionConfiguration = SiteSectionConfiguration(
                        subSiteSectionId, siteSectionIdType())

                // The media XML duration becomes the asset duration in seconds as a Double;
                // non-positive values are clamped to 0.0 further down.
                val videoAssetConfiguration = VideoAssetConfiguration(freeWheelVideoAsset,
                        siteSectionIdType(), duration.toDouble(),
                        durationType(), autoPlayType())

                // The advertising id is sent only when device targeting is enabled.
                if (loadDeviceIDInfo()) {
                    keyValues.add(KeyValueConfiguration("_fw_did_google_advertising_id", deviceId))
                }

                // Each segment is added as its own "ksg" pair, so the same key may appear many
                // times.
                for (krux in kruxSegments) {
                    keyValues.add(KeyValueConfiguration("ksg", krux))
                }

                // The GDPR flag goes as "1" or "0", and the consent string is sent whatever the
                // flag is.
                keyValues.add(KeyValueConfiguration("_fw_gdpr", if (gdpr) "1" else "0"))

                keyValues.add(KeyValueConfiguration("_fw_gdpr_consent", consentString))

                // Added when either ODC or device targeting is off, and left out only when both
                // are on.
                if (!loadODCInfo() || !loadDeviceIDInfo()) {
                    keyValues.add(KeyValueConfiguration("_fw_gdpr_consented_providers", "216"))
                }

                // Normalise the server url to end with the ad request path, keeping any query
                var serverUrlWithTrailingSlash = serverUrl
                // Holds the query part with its leading "?"; when the URL has no query it stays a
                // bare "?", which is still appended.
                var showInfo = "?"
                if (serverUrl != null) {
                    // URLs on the two fixed ad hosts, or starting with "/", are used exactly as
                    // given, without a postfix or query handling.
                    if (!serverUrlWithTrailingSlash.startsWith("http://vi.rnd.fwmrm.net/") && !serverUrlWithTrailingSlash.startsWith("https://vi.rnd.fwmrm.net/") && !serverUrlWithTrailingSlash.startsWith("/")) {
                        if (!serverUrlWithTrailingSlash.startsWith("http://") && !serverUrlWithTrailingSlash.startsWith("https://")) {
                            serverUrlWithTrailingSlash = "http://$serverUrlWithTrailingSlash"
                        }

                        // The URL is split at the first "?", so the postfix is inserted before the
                        // query.
                        if (serverUrlWithTrailingSlash.contains("?")) {
                            val baseUrl = serverUrlWithTrailingSlash.substring(0, serverUrlWithTrailingSlash.indexOf("?"))
                            showInfo = "?" + serverUrlWithTrailingSlash.substring(serverUrlWithTrailingSlash.indexOf("?") + 1)
                            serverUrlWithTrailingSlash = baseUrl
                        }

                        var postfix = "ad/p/1"
                        if (!serverUrlWithTrailingSlash.endsWith("ad/p/1/") && !serverUrlWithTrailingSlash.endsWith("ad/p/1")) {
                            if (serverUrlWithTrailingSlash.endsWith("ad/p/")) {
                                postfix = "1"
                            } else if (serverUrlWithTrailingSlash.endsWith("ad/p")) {
                                postfix = "/1"
                            } else if (serverUrlWithTrailingSlash.endsWith("ad/")) {
                                postfix = "p/1"
                            } else if (serverUrlWithTrailingSlash.endsWith("ad")) {
                                postfix = "/p/1"
                            } else if (!serverUrlWithTrailingSlash.endsWith("/")) {
                                postfix = "/ad/p/1"
                            }
                        } else {
                            // Already complete, so only the query is re-added.
                            postfix = ""
                        }

                        serverUrlWithTrailingSlash = serverUrlWithTrailingSlash + postfix + showInfo
                    }
                } else {
                    serverUrlWithTrailingSlash = ""
                }

                (fwContext as AdContext).run {
                    // The regex check before submission relies on this value: with a scheme it
                    // goes to the network loader, without one to the local-file path.
                    this.serverUrl = serverUrlWithTrailingSlash

                    // Profile
                    logger.debug("setProfileWithConfiguration $profile null null null")
                    // One profile serves as both player profile and default temporal slot profile.
                    playerProfile = profile
                    defaultTemporalSlotProfile = profile

                    // Site section
                    logger.debug("setSiteSectionWithConfiguration ${siteSectionConfiguration.siteSectionId} ${siteSectionConfiguration.pageViewRandom} 0 ${siteSectionIdType()} ${siteSectionConfiguration.fallbackId}")
                    // Both id forms are resolved with the CUSTOM id type, and the network id is
                    // fixed at 0.
                    adRequest.ssId = adRequest.getFWId(siteSectionConfiguration.siteSectionId, siteSectionIdType())
                    adRequest.ssCustomId = adRequest.getCustomId(siteSectionConfiguration.siteSectionId, siteSectionIdType())
                    adRequest.ssPageViewRandom = siteSectionConfiguration.pageViewRandom
                    adRequest.ssNetworkId = 0
                    adRequest.ssFallbackId = siteSectionConfiguration.fallbackId?.trim() ?: ""

                    // Video asset
                    logger.debug("setVideoAsset ${videoAssetConfiguration.videoAssetId} ${videoAssetConfiguration.duration} null ${autoPlayType()} ${videoAssetConfiguration.videoPlayRandom} 0 ${siteSectionIdType()} ${videoAssetConfiguration.fallbackId} ${durationType()}")
                    // The previous ids are kept so that a change of asset can be detected after
                    // the new ids are set.
                    val previousVaId = adRequest.vaId
                    val previousVaCustomId = adRequest.vaCustomId
                    adRequest.vaId = adRequest.getFWId(videoAssetConfiguration.videoAssetId, siteSectionIdType())
                    adRequest.vaCustomId = adRequest.getCustomId(videoAssetConfiguration.videoAssetId, siteSectionIdType())
                    adRequest.vaDuration = if (videoAssetConfiguration.duration > 0.0) videoAssetConfiguration.duration else 0.0
                    adRequest.vaMediaLocation = null
                    adRequest.vaVideoPlayRandom = videoAssetConfiguration.videoPlayRandom
                    adRequest.vaNetworkId = 0
                    adRequest.vaFallbackId = videoAssetConfiguration.fallbackId?.trim() ?: ""
                    adRequest.vaDurationType = "EXACT"
                    adRequest.vaAutoPlayType = autoPlayType()
                    val newVaId = adRequest.vaId
                    val newVaCustomId = adRequest.vaCustomId
                    // The asset counts as changed when a new non-null id differs from the previous
                    // one.
                    if ((newVaId != null && newVaId != previousVaId) || (newVaCustomId != null && newVaCustomId != previousVaCustomId)) {
                        // The first asset set on a context whose video asset is pending is simply
                        // started, with no reset.
                        if (previousVaId == null && previousVaCustomId == null
                                && adRequest.context.adResponse.videoAsset.state == VideoPendingState.instance) {
                            adRequest.context.adResponse.videoAsset.play()
                        } else {
                            val adResponse = adRequest.context.adResponse
                            adResponse.logger.debug("onVideoAssetChanged")
                            adResponse.context.adRequest.videoViewCallbackRequested = false
                            val videoAsset = adResponse.videoAsset
                            val state = videoAsset.state
                            // An asset still in its init state is replaced without being played.
                            if (state == VideoInitState.instance) {
                                adResponse.videoAsset = VideoAsset(adResponse.context)
                            } else {
                                var wasPlaying = false
                                // A playing or pending asset is stopped, replaced and the
                                // replacement started, so content playback is not left without a
                                // playing asset.
                                if (state == VideoPlayingState.instance || state == VideoPendingState.instance) {
                                    videoAsset.logger.debug("complete")
                                    videoAsset.state.stop(videoAsset)
                                    wasPlaying = true
                                }
                                val asset = VideoAsset(adResponse.context)
                                adResponse.videoAsset = asset
                                if (wasPlaying) {
                                    asset.play()
                                }
                            }
                            // The replaced asset starts its position count again from zero.
                            adRequest.vaVideoAssetCurrentTimePosition = 0.0
                        }
                    }

                    for (keyValue in keyValues) {
                        adRequest.addKeyValue(keyValue.key, keyValue.value)
                    }

                    // Width and height are passed through dpToPixel before being sent, and only
                    // when both are positive.
                    if (width > 0 && height > 0) {
                        val widthFloat = hostActivity.applicationContext.dpToPixel(width).toString()
                        val heightFloat = hostActivity.applicationContext.dpToPixel(height).toString()
                        adRequest.addKeyValue("_fw_player_width", widthFloat)
                        adRequest.addKeyValue("_fw_player_height", heightFloat)
                    }

                    // Request mode
                    adRequest.logger.debug("setRequestMode:${requestMode.mode}, ${adRequest.subsessionToken}")
                    adRequest.requestMode = "ON_DEMAND"

                    // Submit the request
                    if (this.capabilities.getCapability("skipsAdSelection") == IConstants.CapabilityStatus.ON) {
                        this.capabilities.setCapability("skipsAdSelection", IConstants.CapabilityStatus.OFF)
                    }
                    // The first request for an asset asks for a video-view callback URL and sets
                    // the flag; a repeat with the flag already set turns the capability off. The
                    // flag is cleared when the asset changes or completes.
                    if ((adRequest.vaId != null || adRequest.vaCustomId != null)
                            && this.capabilities.getCapability("recordVideoView") != IConstants.CapabilityStatus.ON) {
                        if (adRequest.videoViewCallbackRequested) {
                            this.capabilities.setCapability("requiresVideoCallbackUrl", IConstants.CapabilityStatus.OFF)
                        } else {
                            adRequest.videoViewCallbackRequested = true
                            this.capabilities.setCapability("requiresVideoCallbackUrl", IConstants.CapabilityStatus.ON)
                        }
                    } else {
                        this.capabilities.setCapability("requiresVideoCallbackUrl", IConstants.CapabilityStatus.OFF)
                    }
                    val delay = 0L
                    // A context submits at most once; since init creates a new context per load,
                    // each load makes one request.
                    if (requestSubmitted) {
                        logger.warn("Each AdContext instance can only submit ad request once.")
                    } else {
                        requestSubmitted = true
                        dispatchEvent(Event("requestInitiated"))
                        // A value without a leading "word:" scheme is treated as a local file
                        // path.
                        if (!this.serverUrl.matches(Regex("^\\w+:.*"))) {
                            logger.debug("submitRequest to local file: ${this.serverUrl}")
                            `AdContext$4`(this, delay).start()
                        } else {
                            // When buildRequest returns null nothing is loaded for this context.
                            val request = buildRequest()
                            if (request != null) {
                                request.delayMs = delay
                                val loader = URLLoader()
                                requestLoader = loader
                                // The loader reports completion and errors through the context's
                                // own handlers.
                                loader.addEventListener("URLLoader.Load.Complete", adLoadCompleteListener)
                                loader.addEventListener("URLLoader.Load.Error", adLoadFailedListener)
                                // The timeout is the 10-second threshold above; a non-positive
                                // threshold would fall back to 20 seconds.
                                loader.load(request, if (threshold <= 0.0) 20.0 else threshold)
                            }
                        }
                    }
                }
            })

        /**
         * Each ad request is paired with the current ads and plays the next matching slot,
         * or reports the ad slot as completed when there is none.
         */
        unsubscribeOnRelease(
                requestAds.switchMap { pair -> adContexts
                        .take(1)
                        .map { AdRequestContext(it, pair.first, pair.second) }
                }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // Recorded before a slot is chosen, so buildAd and SlotEndedConsumer
                            // see the requested type.
                            currentlyPlayingType = it.adType

                            val nextAd = it.adsForPlayable.getNextAd(it.adType, true)
                            if (nextAd != null) {
                                var requestedAd: ISlot = nextAd

                                val adType = Ad.AdType.midroll
                                // stop current just in case
                                currentlyPlayingSlot.value?.stop()

                                // skip to the last midroll whose position has been reached
                                if (it.adType == adType) {
                                    // While the next midroll's time position times 1000 is at or
                                    // below the content position, another slot is taken; with a
                                    // candidate at 120 s and contentPosition 130000, 120000 ≤
                                    // 130000 and the loop goes on.
                                    var maybeNextAd: ISlot? = it.adsForPlayable.getNextAd(adType, false)

                                    while (maybeNextAd != null && maybeNextAd.timePosition * 1000 <= it.contentPosition) {
                                        // A null here throws out of this subscriber.
                                        requestedAd = it.adsForPlayable.getNextAd(adType, true) ?: throw NullPointerException()
                                        maybeNextAd = it.adsForPlayable.getNextAd(adType, false)
                                    }

                                }

                                // Published before play so pause, resume and the slotStarted
                                // listener all act on the new slot.
                                currentlyPlayingSlot.onNext(requestedAd)
                                val adContext = fwContext as AdContext
                                // SlotEndedConsumer clears the display base after every slot, so
                                // it is registered again here before the next one plays.
                                if (adContext.temporalSlotBase == null) {
                                    adContext.registerVideoDisplayBase(adOverlay)
                                }
                                requestedAd.play()
                            } else {
                                // With no slot left, the current ad is reset and the requested
                                // type is reported complete at once, so the caller can continue.
                                val noAd = Ad.getNoAdInstance()
                                currentlyPlayingAd.defaultValue = noAd
                                currentlyPlayingAd.behaviorSubject.onNext(noAd)
                                adSlotCompleted.onNext(it.adType)

                            }
                        }
        )

        /**
         * Forwards the activity lifecycle to the FreeWheel context once ads are available.
         */
        unsubscribeOnRelease(
                adContexts
                        .switchMap {
                            // switchMap restarts the lifecycle subscription for each new ads
                            // value, so only one forwarding stream is active.
                            lifecycleProvider.getCustomLifeCycle()
                                    .map {
                                        // Relies on the order of the lifecycle event enum:
                                        // ordinals 0 to 6 map to CREATED through DESTROYED, and
                                        // any other ordinal throws.
                                        when (it.ordinal) {
                                            0 -> IConstants.ActivityState.CREATED
                                            1 -> IConstants.ActivityState.STARTED
                                            2 -> IConstants.ActivityState.RESUMED
                                            3 -> IConstants.ActivityState.PAUSED
                                            4 -> IConstants.ActivityState.STOPPED
                                            5 -> IConstants.ActivityState.RESTARTED
                                            6 -> IConstants.ActivityState.DESTROYED
                                            else -> throw NoWhenBranchMatchedException()
                                        }
                                    }
                        }
                        .subscribe { state ->
                            val context = fwContext as AdContext
                            // After release clears hostActivity, states are logged and ignored.
                            if (context.hostActivity == null) {
                                context.logger.debug("setActivityState($state) dismissed since hostActivity is null")
                            } else {
                                context.logger.debug("setActivityState($state)")
                                // Only PAUSED and RESUMED are dispatched and acted on; the other
                                // states are only logged.
                                if (state == IConstants.ActivityState.PAUSED || state == IConstants.ActivityState.RESUMED) {
                                    val data = HashMap<String, Any>()
                                    data["activityState"] = state.state
                                    context.dispatchEvent(Event("activityStateChanged", data))
                                }
                                when (state) {
                                    IConstants.ActivityState.PAUSED -> {
                                        // Cookie syncing stops on pause and starts again on
                                        // resume.
                                        CookieSyncManager.getInstance().stopSync()
                                        // A finishing activity is not asked to pause its ad.
                                        if (!context.hostActivity.isFinishing) {
                                            context.logger.debug("It is going to pause active ad.")
                                            // Only the first playing slot that has a current
                                            // instance is paused, then the loop stops; resume uses
                                            // the same rule.
                                            for (slot in context.adResponse.temporalSlots) {
                                                if (!slot.isPlaying) continue
                                                val instance = slot.currentPlayingAdInstance ?: continue
                                                instance.logger.debug("pause")
                                                instance.state.pause(instance)
                                                break
                                            }
                                        } else {
                                            context.logger.debug("The activity will be destroyed.")
                                        }
                                        context.notifyActivityCallback(state)
                                    }
                                    IConstants.ActivityState.RESUMED -> {
                                        CookieSyncManager.getInstance().startSync()
                                        for (slot in context.adResponse.temporalSlots) {
                                            if (!slot.isPlaying) continue
                                            val instance = slot.currentPlayingAdInstance ?: continue
                                            instance.logger.debug("resume")
                                            instance.state.play(instance)
                                            break
                                        }
                                        context.notifyActivityCallback(state)
                                    }
                                    else -> {
                                    }
                                }
                            }
                        })

        /**
         * Polls the playing ad instance every second and publishes its progress.
         */
        unsubscribeOnRelease(
                Observable.interval(0, 1, TimeUnit.SECONDS, Schedulers.computation())
                        .switchMap { currentlyPlayingAdInstance }
                        .map { Progress((it.playheadTime * 1000).toInt(), (it.duration * 1000).toInt(), false) }
                        .subscribe {
                            // These writes run on the computation scheduler, not the main thread.
                            progress.defaultValue = it
                            progress.behaviorSubject.onNext(it)
                        }
        )

        /**
         * Publishes the ad built from the currently playing ad instance.
         */
        unsubscribeOnRelease(
                currentlyPlayingAdInstance
                        .subscribe {
                            // Each new ad instance replaces the current ad straight away.
                            val ad = buildAd(it)
                            currentlyPlayingAd.defaultValue = ad
                            currentlyPlayingAd.behaviorSubject.onNext(ad)
                        }
        )
    }

    /**
     * The slot total and the time before this ad count only non-sponsored instances; for A 15 s,
     * sponsored B 5 s and C 20 s with this ad C, the slot total is 35 and the previous time 15.
     */
    fun buildAd(instance: IAdInstance): Ad {
        // Needs loadContext to hold a value, or !! throws.
        val mediaXml = loadContext.value!!.mediaXml
        val currentType = currentlyPlayingType

        val slot = instance.slot
        val indexOfThisAd = slot.adInstances.indexOf(instance)
        var slotDurationInSeconds = 0
        var previousAdDurationInSeconds = 0
        for (i in 0 until slot.adInstances.size) {
            val adInstance = slot.adInstances[i] as IAdInstance
            if (!Ad.isSponsored(mediaXml, adInstance)) {
                val duration = Ad.parseDuration(adInstance)
                slotDurationInSeconds += duration
                if (i < indexOfThisAd) {
                    previousAdDurationInSeconds += duration
                }
            }
        }

        // A sponsored instance is reported as sponsroll whatever type was requested.
        val sponsored = Ad.isSponsored(mediaXml, instance)
        return Ad("${instance.adId}",
                if (sponsored) Ad.AdType.sponsroll else currentType,
                Ad.parseDuration(instance),
                slotDurationInSeconds,
                previousAdDurationInSeconds,
                !instance.activeCreativeRendition.contentType.contains("video"),
                sponsored,
                true)
    }

    /**
     * Pauses and stops first, then disposes the subscriptions, then tears down the context so no
     * stream reacts to the teardown.
     */
    fun release() {
        pause()
        currentlyPlayingSlot.value?.stop()
        onReleaseDisposables.clear()
        // Skipped when init never built a context, for example when ads were skipped on an
        // AndroidRuntimeException.
        if (::fwContext.isInitialized) {
            val context = fwContext as AdContext
            context.logger.debug("dispose")
            // Drops the listeners registered in init, so no slot or request event reaches this
            // player afterwards.
            context.removeAllListeners()
            val requestLoader = context.requestLoader
            if (requestLoader != null) {
                requestLoader.removeAllListeners()
                context.requestLoader = null
            }
            context.mOnActivityStateChangeCallbackListeners?.clear()
            // Every non-temporal slot is stopped, but temporal slots only when playing.
            for (slot in context.adResponse.nonTemporalSlots) {
                slot.state.stop(slot)
            }
            for (slot in context.adResponse.temporalSlots) {
                if (slot.isPlaying) {
                    slot.state.stop(slot)
                }
            }
            // With hostActivity null any late lifecycle state is ignored, and the display base is
            // detached.
            context.hostActivity = null
            context.temporalSlotBase = null
            // Each extension is stopped on its own; a failure is logged and the rest are still
            // stopped.
            for (name in context.loadedExtensions.keys) {
                val extension = context.loadedExtensions[name]
                try {
                    extension!!.stop()
                } catch (e: Exception) {
                    ExtensionManager.logger.warn("Exception happened when stop $name")
                }
            }
            context.loadedExtensions.clear()
        }
    }

    /**
     * An empty AdsForPlayable counts as loaded; later requests then find no slot and report their
     * type complete at once.
     */
    fun skipAds() {
        val ads = AdsForPlayable()
        adContexts.onNext(ads)
    }

    /**
     * Builds a new AdContext on every call, so the volume, logging, host activity and user agent
     * are set on each load.
     */
    fun getFWContextInstance(adManager: AdManager, hostActivity: Activity?, adVolume: Float): IAdContext {
        val contextInstance = AdContext(adManager)
        with(contextInstance) {
            contextInstance.logger.debug("set Ad Volume to $adVolume")
            // Values outside 0 to 1 are only warned about; the context keeps its current volume.
            if (adVolume < 0 || adVolume > 1) {
                logger.warn("Invalid volume input: $adVolume. Volume is expected in the range of [0-1]")
            } else if (adVolume != this.adVolume) {
                this.adVolume = adVolume
                for (s in temporalSlots) {
                    // Only the renderer of the first slot with a playing instance gets the new
                    // volume.
                    val playingInstance = (s as Slot).currentPlayingAdInstance ?: continue
                    val player = playingInstance.renderer
                    playingInstance.logger.debug("setAdVolume(): $adVolume")
                    player?.setVolume(adVolume)
                    break
                }
            } else {
                logger.debug("Volume did not change, ignore")
            }

            if (hostActivity != null) {
                // Verbose FreeWheel logging when a fwdbg:// handler is installed
                val browseServerInvoker = Intent(Intent.ACTION_VIEW, Uri.parse("fwdbg://"))
                val activityList = hostActivity.packageManager.queryIntentActivities(browseServerInvoker, PackageManager.MATCH_DEFAULT_ONLY)
                if (activityList.isNotEmpty()) {
                    // These are global Logger settings and stay set for the whole process.
                    Logger.forceVerbose = true
                    Logger.logLevel = 2
                }

                this.hostActivity = hostActivity
                // Stays "unknown" when the package lookup fails.
                var versionCode = "unknown"
                try {
                    val pInfo = hostActivity.packageManager.getPackageInfo(hostActivity.packageName, 0)

                    versionCode = pInfo.versionCode.toString()
                } catch (e: PackageManager.NameNotFoundException) {
                }

                // Appends ";<package name>/<versionCode>" to the SDK's user agent.
                userAgent += ";${hostActivity.packageName}/$versionCode"
                logger.debug("UserAgent:$userAgent")
            }

            // Uses the overlay stored by initViews, which is null when that has not run.
            registerVideoDisplayBase(adOverlay)
        }

        return contextInstance
    }
}

/**
 * from is in milliseconds and slot time positions are in seconds; a context that is not an
 * AdContext, or has no response, yields empty lists.
 */
private fun getAds(adContext: IAdContext, from: Long): AdsForPlayable {
    val slots = AdsForPlayable()
    if (adContext is AdContext) {
        if (adContext.adResponse != null) {
            slots.prerolls.addAll(adContext.getSlotsByTimePositionClass(IConstants.TimePositionClass.PREROLL))
            slots.midrolls.addAll(adContext.getSlotsByTimePositionClass(IConstants.TimePositionClass.MIDROLL))
            slots.postrolls.addAll(adContext.getSlotsByTimePositionClass(IConstants.TimePositionClass.POSTROLL))

            // drop midrolls positioned before the start position
            val oldMidrolls = ArrayList<ISlot>()
            for (slot in slots.midrolls) {
                // With from 90000, a midroll at 60 s is dropped (90000 > 60000), while one at 90 s
                // is kept, since 90000 > 90000 is false.
                if (from > slot.timePosition * 1000) oldMidrolls.add(slot)
            }
            slots.midrolls.removeAll(oldMidrolls)
            // Timings are recalculated once the list is final, so midrollTimings shows only the
            // kept midrolls.
            slots.recalculateMidrollTimings()
        }
    }

    return slots
}

private fun Event.success(fwConstants: IConstants): String {
    // Returns the success value as text, or "false" when the event has no data or no success
    // entry.
    return if (data != null && data!![fwConstants.INFO_KEY_SUCCESS] != null) data!![fwConstants.INFO_KEY_SUCCESS].toString() else "false"
}
