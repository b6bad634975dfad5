/*
 * Sets up the shared editions library with a token provider and an analytics listener, then brings
 * it up by initializing it and fetching its feed before marking itself ready. Callers use post or
 * postIfExists to run work against the editions instance; work sent before readiness is queued and
 * replayed in order by onReady. When the token provider reports a uuid, the matching edition is
 * fetched on a background thread and the result decides between a paywall dialog and a toast on
 * the UI thread. Observables created by observable() register weakly held holders, and a throttled
 * updateFeed refreshes all of them after each successful feed fetch.
 */
package fi.hs.android.lanecontentservice.facsimile

import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import com.fenravo.android.runInUi
import com.fenravo.android.time.Timestamp.RelativeTime
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.laneContentService.RichieTokenProviderFactory
import fi.hs.android.lanecontentservice.R
import fi.selbenix.ads.AdManager
import fi.selbenix.common.IntSize
import fi.selbenix.editions.Edition
import fi.selbenix.editions.Editions
import fi.selbenix.editions.EditionsConfiguration
import fi.selbenix.editions.EditionsHolder
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.mutableObservable
import java.lang.ref.WeakReference
import java.util.ConcurrentModificationException
import java.util.LinkedList
import java.util.Queue
import java.util.Timer
import java.util.UUID
import java.util.WeakHashMap
import kotlin.concurrent.schedule
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

class FacsimileManager(
    adManager: AdManager,
    analytics: Analytics,
    tokenProviderFactory: RichieTokenProviderFactory,
    context: Context,
    remoteConfigComponent: Observable<out RemoteConfig>,
    dialogProvider: DialogProvider,
    settings: Settings
) {
    /**
     * Set only while an updateFeed request is in flight, so a second call cannot start an
     * overlapping fetch.
     */
    private var updatingFeed = false
    /**
     * Actions posted before readiness, kept in FIFO order until onReady drains them.
     */
    private val pendingActions: Queue<(Editions?) -> Unit> = LinkedList()
    private val isReadyObservable: MutableObservable<Boolean> = mutableObservable(false)
    /**
     * Backed by isReadyObservable, so each assignment here also re-runs the mapping in
     * observable().
     */
    var isReady: Boolean by isReadyObservable
    val remoteConfig: RemoteConfig by remoteConfigComponent

    /**
     * The callback goes through post, so it waits until the editions instance is ready; nothing
     * happens without both a uuid and a non-null instance.
     */
    private val tokenProvider = tokenProviderFactory.tokenProvider { _, dialogs, uuid ->
        post { editions ->
            if (uuid != null && editions != null) {
                CoroutineScope(Dispatchers.IO).launch {
                    // Blocks this IO worker until the edition arrives or the timeout passes; a
                    // null result means no dialog and no toast.
                    val fetchedEdition = fetchEditionNonSuspend(editions, uuid)
                    runInUi {
                        // The paywall is shown only for product tags listed in the remote config;
                        // other tags get a short toast, and an edition with no tag is ignored.
                        fetchedEdition?.productTag?.let { productTag ->
                            if (remoteConfig.digiSubscriptionProductTags.contains(productTag)) {
                                dialogs.showIssuesPaywallDialog(
                                    currentProduct = "facsimile",
                                    currentProductTag = productTag,
                                    analyticsMetadata = null,
                                    dialogProvider = dialogProvider,
                                    settings = settings,
                                    externalTransactionTokenEnabled = remoteConfig.externalTransactionTokenEnabled
                                )
                            } else {
                                Toast.makeText(context, R.string.lanecontentservice_product_not_included_in_digi_subscription, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }
        }
    }
    private val analyticsListener = FacsimileAnalyticsListener(analytics)

    /**
     * Weak keys let a backing observable be collected once nothing else refers to it, which drops
     * its holder from updateFeed.
     */
    private val observables = WeakHashMap<MutableObservable<*>, ObservableHolder<*>>()

    /**
     * Timestamp of the last feed fetch, which updateFeed uses to throttle requests to one per
     * MAX_FEED_UPDATE_INTERVAL.
     */
    private var lastFeedUpdate: RelativeTime

    init {
        EditionsHolder.create(
            appId = context.packageName,
            tokenProvider = tokenProvider,
            analyticsListener = analyticsListener,
            context = context,
            adManager = adManager,
            configuration = EditionsConfiguration(
                maxZoomFactor = context.maxZoomFactor
            )
        )
        EditionsHolder.instance?.let {
            logger.debug { "initializing editions" }
            it.initialize { didInitialize ->
                logger.debug { "editions initialized $didInitialize" }
                // On success the feed is fetched before readiness; if that fetch fails, onReady is
                // not called and queued actions stay waiting.
                if (didInitialize) {
                    lastFeedUpdate = RelativeTime.now()
                    it.updateFeed { feedUpdated ->
                        logger.debug { "editions feed updated $feedUpdated" }
                        if (feedUpdated)
                            onReady(EditionsHolder.instance)
                        else {
                            logger.error { "could updateFeed" }
                        }
                    }
                } else {
                    logger.error { "could not initialize 'fi.selbenix.editions'" }
                    // A failed initialization still drains the queue, so posted actions run with
                    // whatever instance exists, possibly null.
                    onReady(EditionsHolder.instance)
                }
            }
        }
        // Backdates the timestamp by a full interval so the throttle check in updateFeed passes
        // until the init callback stamps a fresh time.
        lastFeedUpdate = RelativeTime.now().minus(MAX_FEED_UPDATE_INTERVAL)
    }

    fun onReady(editions: Editions?) {
        logger.info { "editions ready" }
        // Keeps pulling actions until the queue is empty; an action posted during the drain is
        // queued and run in the same loop, since isReady stays false until the poll returns null.
        generateSequence { nextPendingAction() }.forEach { it.invoke(editions) }
    }

    @Synchronized
    fun nextPendingAction(): ((Editions?) -> Unit)? {
        val pendingAction = pendingActions.poll()
        // Readiness turns true only on the poll that finds the queue empty, and it is set false
        // again for each action still waiting.
        isReady = pendingAction == null
        return pendingAction
    }

    @Synchronized
    fun post(action: (Editions?) -> Unit) {
        if (isReady) {
            // Runs inline on the caller's thread, passing null when no editions instance exists.
            EditionsHolder.instance?.let { action(it) } ?: action(null)
        } else {
            pendingActions.add(action)
        }
    }

    fun fetchEditionById(editions: Editions, id: UUID, callback: (Edition?) -> Unit) {
        editions.editionProvider.edition(id, callback)
    }

    // Resumes with null if the edition has not arrived within EDITION_FETCH_TIMEOUT_MS
    suspend fun fetchEditionSynchronously(editions: Editions, id: UUID): Edition? {
        // Whichever comes first, the fetch callback or the timer, resumes the coroutine; the
        // isActive checks stop the other path from resuming a second time.
        return suspendCancellableCoroutine { continuation ->
            var edition: Edition? = null

            // A non-daemon timer thread; it is cancelled when the edition arrives first.
            val timer = Timer("EditionFetchTimer", false)
            timer.schedule(EDITION_FETCH_TIMEOUT_MS) {
                if (continuation.isActive) {
                    logger.debug { "resuming after timeout" }
                    continuation.resume(null)
                }
            }

            fetchEditionById(editions, id) {
                edition = it
                timer.cancel()
                if (continuation.isActive) {
                    logger.debug { "resuming after fetching $it" }
                    continuation.resume(edition)
                }
            }
        }
    }

    // Blocks the calling thread; refuses to run on the main thread
    fun fetchEditionNonSuspend(editions: Editions, id: UUID): Edition? {
        var edition: Edition? = null

        // Detects the UI thread by its name alone and returns null without fetching, so the UI
        // thread is never blocked.
        if (Thread.currentThread().name == "main") {
            logger.debug { "Fetching edition done on main, exiting" }
            return edition
        }

        val job = CoroutineScope(Dispatchers.IO).launch {
            edition = fetchEditionSynchronously(editions, id)
        }
        // Waits on the launched job, so the value written to edition is visible when it is
        // returned.
        runBlocking(Dispatchers.IO) {
            job.join()
        }

        return edition
    }

    fun postIfExists(action: (Editions) -> Unit) {
        // Drops the action entirely when the instance is null instead of passing null on.
        post { it?.let(action) }
    }

    fun getCoverBitmapForEdition(
        edition: Edition,
        size: IntSize
    ): Observable<Bitmap?> {
        // Starts at null and gains a value only when a non-null bitmap arrives; with no instance
        // or cover provider it stays null.
        val bitmapObservable = mutableObservable<Bitmap?>(null)
        EditionsHolder.instance?.editionCoverProvider?.coverBitmapForEdition(edition, size) { bitmap, _ ->
            // don't clear the current image in the event of an error
            bitmap?.let {
                bitmapObservable.value = it
            }
        }
        return bitmapObservable
    }

    fun updateFeed() {
        synchronized(this@FacsimileManager) {
            // All four guards must pass: no fetch in flight, interval elapsed, an instance
            // present, and readiness; otherwise the call does nothing.
            if (!updatingFeed && lastFeedUpdate.hasElapsed(MAX_FEED_UPDATE_INTERVAL)) {
                EditionsHolder.instance?.let { editions ->
                    if (isReady) {
                        updatingFeed = true
                        editions.updateFeed { feedUpdated ->
                            if (feedUpdated) {
                                try {
                                    // Each holder recomputes its value from the refreshed
                                    // editions; a concurrent change to the map ends the loop early
                                    // and is only logged.
                                    observables.values.forEach { it.update(editions) }
                                } catch (e: ConcurrentModificationException) {
                                    logger.debug { "update failed in updateFeed: ${observables.size}, ${e.message}" }
                                }
                            } else {
                                logger.error { "could updateFeed" }
                            }
                            // The timestamp and flag are reset after failures too, so a failed
                            // fetch is not retried until the interval passes again.
                            lastFeedUpdate = RelativeTime.now()
                            updatingFeed = false
                        }
                    }
                }
            }
        }
    }

    /**
     * Reapplies a getter to new editions and pushes the result into an observable it does not keep
     * alive.
     */
    class ObservableHolder<T>(observable: MutableObservable<T>, val getter: (Editions) -> T) {
        /**
         * Holding the observable weakly keeps this value from pinning its own WeakHashMap key.
         */
        private val observableRef = WeakReference(observable)
        fun update(editions: Editions) {
            try {
                observableRef.get()?.let { ref ->
                    CoroutineScope(Dispatchers.IO).launch {
                        // Both the getter and the assignment run on an IO thread, not on the
                        // thread that finished the feed fetch.
                        ref.value = getter(editions)
                    }
                }
            } catch (e: ConcurrentModificationException) {
                logger.debug { "setting a getter failed: $observableRef, ${e.message}" }
            }
        }
    }

    fun <T> observable(getter: (Editions) -> T): Observable<T?> {
        val observable = mutableObservable<T?>(null)
        // The mapped value is the getter's result while ready and null otherwise; the join prefers
        // the backing observable once a feed update has set it, so a refreshed value wins over the
        // one computed at readiness.
        return isReadyObservable.map {
            var result: T? = null
            if (it) {
                EditionsHolder.instance?.let { editions -> result = getter(editions) }
                try {
                    // Uses the same backing observable as the key, so repeated readiness changes
                    // replace this entry rather than adding duplicates.
                    observables[observable] = ObservableHolder<T?>(observable, getter)
                } catch (e: Exception) {
                    logger.debug { "adding observable failed ${e.message}" }
                }
                try {
                    // Each readiness change to true also asks for a feed refresh, which the
                    // throttle in updateFeed may skip.
                    updateFeed()
                } catch (e: Exception) {
                    logger.debug { "Updating feed failed ${e.message}" }
                }
            }
            result
        }.join(observable) { initial, updated -> updated ?: initial }
    }
}
