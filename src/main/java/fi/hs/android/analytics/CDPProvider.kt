/*
 * Implements the CDPProvider interface on top of the Adobe Experience Platform Mobile SDK, pulling
 * every dependency lazily from a Koin scope. During construction, initSubscription watches
 * RemoteConfig, and once a usable app ID exists it configures MobileCore, sets the log level,
 * registers the SDK extensions and starts the consent and identity subscriptions. The consent
 * subscription sets isEnabled. That flag gates lifecycle forwarding and event sending, and it
 * triggers identity updates. sendEvent assembles an XDM map from app info, placement tags, the IAB
 * TCF string, advertising identities and page metadata, sends it through Edge, and stores the
 * returned segments and cloud ID in settings.
 */
package fi.hs.android.analytics

import android.content.SharedPreferences
import android.net.Uri
import android.preference.PreferenceManager

import com.adobe.marketing.mobile.AdobeCallbackWithError
import com.adobe.marketing.mobile.AdobeError
import com.adobe.marketing.mobile.Edge
import com.adobe.marketing.mobile.EdgeEventHandle
import com.adobe.marketing.mobile.ExperienceEvent
import com.adobe.marketing.mobile.InvalidInitException
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.MobilePrivacyStatus
import com.adobe.marketing.mobile.Signal
import com.adobe.marketing.mobile.UserProfile
import com.adobe.marketing.mobile.edge.consent.Consent
import com.adobe.marketing.mobile.edge.identity.AuthenticatedState
import com.adobe.marketing.mobile.edge.identity.Identity
import com.adobe.marketing.mobile.edge.identity.IdentityItem
import com.adobe.marketing.mobile.edge.identity.IdentityMap

import com.fenravo.android.extensions.filterNotNull
import com.fenravo.android.extensions.appVersionName
import com.fenravo.android.extensions.isNotNullOrEmpty
import com.fenravo.android.pass

import fi.hs.android.common.AdvertisingId
import fi.hs.android.common.Sextuple
import fi.hs.android.common.api.GarlerenHelper
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.AnalyticsMetadata
import fi.hs.android.common.api.model.Leiki
import fi.hs.android.common.api.providers.BuildConfigProvider
import fi.hs.android.common.api.providers.CDPProvider
import fi.hs.android.common.api.providers.CdpAppIdProvider
import fi.hs.android.common.api.providers.Consents
import fi.hs.android.common.api.settings.Settings

import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.mutableObservable

import java.text.SimpleDateFormat
import java.util.Locale

import mu.KotlinLogging

import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope

private val logger = KotlinLogging.logger {}

fun cdpProvider(scope: Scope): CDPProvider = object : CDPProvider {

    // SYNCHRONIZED makes each dependency resolve from the scope exactly once, even when lifecycle
    // or SDK callbacks touch it from different threads.
    private val mode = LazyThreadSafetyMode.SYNCHRONIZED

    private val buildConfigProvider by lazy(mode) { scope.get<BuildConfigProvider>() }
    private val consents by lazy(mode) { scope.get<Consents>() }
    private val garlerenHelper by lazy(mode) { scope.get<GarlerenHelper>() }
    private val remoteConfigComponent by lazy(mode) { scope.get<Observable<RemoteConfig>>() }
    private val safe by lazy(mode) { scope.get<Safe>() }
    private val settings by lazy(mode) { scope.get<Settings>() }
    private val cdpIdProvider by lazy(mode) { scope.get<CdpAppIdProvider>() }
    private val analyticsSwitch by lazy(mode) { scope.get<AnalyticsSwitch>() }

    private var consentSubscription: Subscription? = null
    private var identityMapSubscription: Subscription? = null
    private var loggerSubscription: Subscription? = null
    private val dateFormatter by lazy { SimpleDateFormat("yyyy-MM-dd", Locale.US) }
    // Joins the six consent observables into a Sextuple and reduces them with AND. It is true only
    // while all six are granted, so a single withdrawn consent makes it false.
    private val spxxObservable: Observable<Boolean> by lazy {
        consents.spadObservable.join(
            consents.spamObservable, consents.spemObservable, consents.spcxObservable,
            consents.spmaObservable, consents.sppdObservable
        ) { spad, spam, spem, spcx, spma, sppd -> Sextuple(spad, spam, spem, spcx, spma, sppd) }
            .map { (spad, spam, spem, spcx, spma, sppd) ->
            spad && spam && spem && spcx && spma && sppd
        }
    }

    // Called from initSubscription only after MobileCore has been configured and the extensions
    // registered, so the Consent and Identity calls below always reach a configured SDK.
    private fun initialiseSubscriptions() {

        // Re-evaluated whenever enablement, login state or the ad ID changes. Identities are
        // pushed only while enabled, and because isEnabled flips false to true in the consent
        // subscription, that flip alone triggers the first identity update.
        identityMapSubscription = isEnabledObservable
            .join(safe.isLoggedInObservable, safe.fenravoAdIdObservable)
            { isEnabled, isLoggedIn, said -> Triple(isEnabled, isLoggedIn, said) }
            .runAndOnChange { (isEnabled, isLoggedIn, said) ->
            if (isEnabled) updateIdentities(isLoggedIn, said)
        }

        // Tracking requires purpose1 together with every sp consent. Only the granted case calls
        // the SDK. A false result simply clears isEnabled, which stops further events and
        // lifecycle calls.
        consentSubscription = consents.purpose1Observable
            .join(spxxObservable) { purpose1, spxx -> purpose1 to spxx }
            .map { (purpose1, spxx) -> purpose1 && spxx }
            .runAndOnChange { enabled ->
                if (enabled) {
                    MobileCore.setPrivacyStatus(MobilePrivacyStatus.OPT_IN)
                    val consentMap = mapOf(
                        "collect" to mapOf("val" to "y"),
                        "_fenravo" to mapOf(
                            "spad" to mapOf("val" to "y"),
                            "spam" to mapOf("val" to "y"),
                            "spem" to mapOf("val" to "y"),
                            "spcx" to mapOf("val" to "y"),
                            "spma" to mapOf("val" to "y"),
                            "sppd" to mapOf("val" to "y"),
                        )
                    )
                    logger.debug { "CDP Update consents: $consentMap" }

                    Consent.update(mapOf("consents" to consentMap))
                }
                // Assigned after OPT_IN and Consent.update, so the identity subscription that
                // reacts to this change runs with the SDK already opted in.
                isEnabled = enabled
                logger.debug { "CDP isEnabled: $isEnabled" }
            }
    }

    override val defaultCdpEventTypeForViews: String = "web.webpagedetails.pageViews"

    // Declared above initSubscription because initialiseSubscriptions can run during construction
    // and reads this observable; an initializer further down would not have run yet.
    private val isEnabledObservable: MutableObservable<Boolean> = mutableObservable(false)
    private var isEnabled by isEnabledObservable
    // Lifecycle pause and start are forwarded to the SDK only while consent has enabled CDP, so
    // without consent no lifecycle data is collected.
    override fun activityPaused() {
        if (isEnabled) {
            MobileCore.lifecyclePause()
        } else logger.debug { "CDP activityPaused ignored" }
    }

    override fun activityResumed() {
        if (isEnabled) {
            MobileCore.lifecycleStart(null)
        } else logger.debug { "CDP activityResumed ignored" }
    }

    private val preferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(scope.androidApplication())
    }

    // Declared above initSubscription, which sets it when the config is already there; an
    // initializer below it would reset the ID to empty afterwards.
    override var effectiveCdpId: String = ""

    // The block returns true once the SDK is set up. A missing ID is turned into
    // InvalidInitException and returned as false, so no partial setup is marked as done.
    private val initSubscription = remoteConfigComponent.runAndOnChangeUntilTrue { remoteConfig ->
        @Suppress("MoveVariableDeclarationIntoWhen")
        try {
            // The ID becomes null either when the provider's ID is null or empty, or when the
            // Adobe Edge switch is off; both cases take the throwing branch below.
            val appId = cdpIdProvider.cdpId
                .takeIf { it.isNotNullOrEmpty() }
                ?.takeIf { analyticsSwitch.adobeEdgeEnabled }
            appId?.let { id ->
                logger.debug { "Using CDP ID $id" }
                MobileCore.setApplication(scope.androidApplication())
                MobileCore.configureWithAppID(id)
                // Release builds log only errors, while every other build type starts at VERBOSE.
                val mode = when (buildConfigProvider.buildType) {
                    BuildConfigProvider.BuildType.RELEASE -> LoggingMode.ERROR
                    else -> LoggingMode.VERBOSE
                }
                MobileCore.setLogLevel(mode)
                // The debug setting can raise verbosity only outside release: RELEASE is checked
                // first, so a release build stays at ERROR even with the setting on.
                loggerSubscription = settings.debugEdgeObservable.runAndOnChange { isEnabled ->
                    MobileCore.setLogLevel(
                        when {
                            buildConfigProvider.buildType == BuildConfigProvider.BuildType.RELEASE -> LoggingMode.ERROR
                            isEnabled -> LoggingMode.VERBOSE
                            else -> LoggingMode.ERROR
                        })
                }
                MobileCore.registerExtensions(
                    listOf(
                        Lifecycle.EXTENSION,
                        Signal.EXTENSION,
                        UserProfile.EXTENSION,
                        Consent.EXTENSION,
                        Edge.EXTENSION,
                        Identity.EXTENSION,
                    )
                ) {
                    logger.debug { "AEP Mobile SDK is initialized" }
                }
                // This stores the ECID in settings.ecid at startup. saveExperienceCloudId later
                // writes the same lookup to settings.edgeCloudId.
                Identity.getExperienceCloudId { ecid ->
                    settings.ecid = ecid
                }
                logger.debug { "CDP started successfully" }
                // Set only after configuration succeeds, so effectiveCdpId stays empty whenever
                // initialisation fails.
                effectiveCdpId = id
                initialiseSubscriptions()
                true
            } ?: run {
                logger.error { "CDP Could get CDP ID" }
                throw InvalidInitException()
            }
        } catch (e: InvalidInitException) {
            logger.error(e) { "Could not initialise CDP" }
            false
        }
    }

    override fun sendEvent(analyticsMetadata: AnalyticsMetadata, leiki: Leiki?, cdpEventType: String) {
        if (isEnabled) {
            // application, consentStrings and identities are getters, so each event reads the
            // current app version, TCF preferences and ad IDs rather than values cached at
            // startup.
            val xdmSchema: Map<String, Any?> = mapOf(
                "application" to application,
                "placeContext" to getPlaceContext(garlerenHelper.tags),
                "consentStrings" to consentStrings,
                "_fenravo" to mapOf(
                    "identities" to identities,
                    "page" to getPage(analyticsMetadata, leiki)
                ),
                "eventType" to cdpEventType
            )

            logger.debug { "CDP schema: $xdmSchema" }

            val event = ExperienceEvent.Builder()
                .setXdmSchema(xdmSchema)
                .build()

            // Both results of the response are persisted from the SDK callback: segments overwrite
            // settings.cdpSegments, and the cloud ID is fetched again.
            Edge.sendEvent(event) { eventHandles ->
                logger.debug { "CDP event: $event result: $eventHandles" }
                saveSegmentsFromResponse(eventHandles)
                saveExperienceCloudId()
            }
        } else {
            logger.debug { "CDP sendEvent ignored" }
        }
    }

    // Only payload entries whose alias is appCdpSegments contribute, and the set removes duplicate
    // ids. A response without such entries saves an empty set, replacing earlier segments.
    private fun saveSegmentsFromResponse(eventHandles: List<EdgeEventHandle>) {
        try {
            val segments = mutableSetOf<String>()
            eventHandles.forEach { item ->
                for (pair in item.payload) {
                    @Suppress("UNCHECKED_CAST")
                    when (pair["alias"]) {
                        "appCdpSegments" -> (pair["segments"] as ArrayList<Map<*, *>>)
                            .forEach { it["id"]?.let { id -> segments.add(id.toString()) } }
                        else -> pass
                    }
                }
            }
            logger.debug { "CDP Segments saved $segments" }
            // Assigned only after every payload has been parsed. If a cast or lookup throws, the
            // catch runs instead and the previously saved segments stay untouched.
            settings.cdpSegments = segments
        } catch (e: Exception) {
            logger.error(e) { "CDP Error processing edge segments" }
        }
    }

    private fun saveExperienceCloudId() {
        Identity.getExperienceCloudId { ecid ->
            logger.debug { "Got ExperienceCloudId" }
            settings.edgeCloudId = ecid
        }
    }

    private val application: Map<String, String>
        get() = mapOf(
            "name" to scope.androidApplication().analyticsAppName,
            "version" to scope.androidApplication().appVersionName
        )

    // A missing TC string is sent as an empty string. gdprApplies defaults to 1, so it reports
    // true when the preference was never written.
    private val consentStrings: List<Map<String, Any?>>
        get() = listOf(
            mapOf(
                "consentStandard" to "IAB TCF",
                "consentStandardVersion" to "2.0",
                "consentStringValue" to preferences.getString("IABTCF_TCString", ""),
                "gdprApplies" to (preferences.getInt("IABTCF_gdprApplies", 1) == 1),
                "containsPersonalData" to false
            ).filterNotNull()
        )

    // The values are nullable before filterNotNull and the result type is Map<String, String>, so
    // a missing GAID or saID leaves its key out entirely.
    private val identities: Map<String, String>
        get() {
            return (AdvertisingId.value.let {
                // The GAID is kept as soon as any character is not 0 or a dash. For example,
                // 0000-0000 yields null and is dropped, while 00a0-0000 is kept.
                when (it) {
                    // An id made only of zeros and dashes is left out
                    is AdvertisingId.Set -> mapOf(
                        "GAID" to it.id.takeIf { it.any { !"0-".contains(it) } }?.toString()
                    )
                    else -> mapOf()
                }
            } + mapOf(
                "saID" to safe.fenravoAdId
            )).filterNotNull()
        }

    // Comma-separated theme tags become a list, for example a,b gives [a, b]. publishedDate is
    // formatted as yyyy-MM-dd, and pageName comes from the URL-path extension at the end of this
    // file.
    private fun getPage(analyticsMetadata: AnalyticsMetadata, leiki: Leiki?): Map<String, Any?> {
        return mapOf(
            "pageType" to analyticsMetadata.pageType,
            "fullCategory" to analyticsMetadata.fullCategory,
            "category" to analyticsMetadata.category,
            "author" to analyticsMetadata.author,
            "contentLength" to analyticsMetadata.contentLength,
            "pageVariant" to analyticsMetadata.pageVariant,
            "paywallStatus" to analyticsMetadata.paywallStatus,
            "themeTags" to analyticsMetadata.themeTags?.split(","),
            "pageID" to analyticsMetadata.pageId?.toString(),
            "pageName" to analyticsMetadata.pageName,
            "publishedDate" to analyticsMetadata.publishedDate?.let { dateFormatter.format(it) },
            "dataTags" to leiki?.getLeikiTags(),
            "loggedIn" to safe.isLoggedIn,
            "siteID" to scope.androidApplication().analyticsAppSiteId
        ).filterNotNull()
    }

    // Renames the six Leiki keyword lists to the XDM tag names; lists that are absent are filtered
    // out.
    private fun Leiki.getLeikiTags(): Map<String, List<String>> = mapOf(
        "brandSafetyTags" to this.brandsf,
        "contextTags" to this.kwCont,
        "IAB2Tags" to this.kwIab2,
        "locationTags" to this.kwLoc,
        "companyTags" to this.kwComp,
        "industryTags" to this.kwInd
    ).filterNotNull()

    // Each location or company field takes only the first value of its tag list, while
    // customAudienceSegments passes the whole list. Latitude and longitude are always sent as 0.0,
    // so geo is never empty.
    private fun getPlaceContext(tags: Map<String, List<String>>): Map<String, Map<String, Any?>> {
        val geo = mapOf(
            "city" to (tags["kvg103h"]?.firstOrNull()),
            "postalCode" to (tags["kvg106h"]?.firstOrNull()),
            "_fenravo" to mapOf(
                "country" to (tags["kvg101h"]?.firstOrNull()),
                "county" to (tags["kvg102h"]?.firstOrNull()),
                "district" to (tags["kvg104h"]?.firstOrNull()),
                "neighbourhood" to (tags["kvg105h"]?.firstOrNull()),
                "locationMethod" to (tags["kvg109"]?.firstOrNull())
            ).filterNotNull(),
            "_schema" to mapOf(
                "latitude" to 0.0f,
                "longitude" to 0.0f
            )
        ).filterNotNull()

        val companyDetails = mapOf(
            "headcountCategory" to (tags["a501b"]?.firstOrNull()),
            "turnoverCategory" to (tags["a502b"]?.firstOrNull()),
            "industryCode" to (tags["a503b"]?.firstOrNull()),
            "industryCategory" to (tags["a504b"]?.firstOrNull())
        ).filterNotNull()

        return mapOf(
            "geo" to geo,
            "_fenravo" to mapOf(
                "customAudienceSegments" to (tags["kvg107"]),
                "companyDetails" to companyDetails
            ).filterNotNull()
        )
    }
    /**
     * Add first or new saID to Identity.identities and remove old saIDs from Identity.identities.
     *
     * @param isLoggedIn whether the user is logged in
     * @param said current saID
     */
    private fun updateIdentities(isLoggedIn: Boolean, said: String?) {
        logger.debug { "CDP updateIdentities isLoggedIn: $isLoggedIn, said: $said" }
        // Holds at most one item: the current saID, marked primary, authenticated when logged in
        // and logged out otherwise. A null saID leaves the map empty.
        val identityMap = IdentityMap()
        said?.let {
            identityMap.addItem(
                IdentityItem(
                    it,
                    if (isLoggedIn) AuthenticatedState.AUTHENTICATED else AuthenticatedState.LOGGED_OUT,
                    true
                ),
                "saID"
            )
        }
        Identity.updateIdentities(identityMap)
        // Reads back the stored identities and removes every saID that differs from the current
        // one. When said is null, the comparison removes all stored saIDs.
        Identity.getIdentities(object : AdobeCallbackWithError<IdentityMap?> {
            override fun call(identities: IdentityMap?) {
                val savedIdentityItems: List<IdentityItem>? =
                    identities?.getIdentityItemsForNamespace("saID")
                savedIdentityItems?.forEach {
                    if (it.id != said) {
                        logger.debug { "Removing $it from Identity.identities" }
                        Identity.removeIdentity(it, "saID")
                    }
                } ?: run {
                    logger.warn { "Identity.getIdentities callback called with identities=null" }
                }
            }

            override fun fail(error: AdobeError?) {
                // The SDK error's name is wrapped in an Exception only so it can be logged; a null
                // error logs the message without a throwable.
                logger.error(
                    error?.let { Exception(it.errorName) }) {"Error getting identities. Could not remove old saID values."
                }
            }
        })
    }

}

/**
 * Yields only the path of fullUrl. For example, a URL with path /news/123 and a query string gives
 * /news/123. A null URL gives null, and a parse failure is logged and also gives null.
 */
val AnalyticsMetadata.pageName: String?
    get() = try {
        fullUrl?.let { Uri.parse(it) }?.path
    } catch (e: Exception) {
        logger.error(e) { "Could not parse $fullUrl" }
        null
    }
