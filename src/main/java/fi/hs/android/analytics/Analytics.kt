/*
 * Builds the app's Analytics implementation from a Koin scope and sends events and views to
 * Firebase, the CDP provider and the other injected trackers. Call start() first: it sets Firebase
 * collection from the analytics switch and SPPD consent, then subscribes to login, ad id and
 * consent observables so that the Engine and Firebase follow later changes. sendEvent routes
 * events directly, while section and article views are passed to builder objects that receive the
 * injected dependencies and do the sending.
 */
package fi.hs.android.analytics

import android.app.Activity
import android.content.Context

import com.google.firebase.analytics.FirebaseAnalytics
import com.fenravo.android.extensions.appVersionCode
import com.fenravo.android.extensions.appVersionName
import com.fenravo.android.pass
import com.fenravo.android.time.Duration

import fi.hs.android.analytics.personalization.PageViewSender
import fi.hs.android.common.UnpersistedSettings
import fi.hs.android.common.api.analytics.Action
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.analytics.ArticleViewBuilder
import fi.hs.android.common.api.analytics.EventType
import fi.hs.android.common.api.analytics.Kilkaya
import fi.hs.android.common.api.analytics.PersonalizationAnalytics
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.AnalyticsMetadata
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.model.Leiki
import fi.hs.android.common.api.providers.BuildConfigProvider
import fi.hs.android.common.api.providers.CDPProvider
import fi.hs.android.common.api.providers.Consents
import fi.hs.android.common.state.UserEntitlements
import fi.fenravo.kit.sanomakit_analytics_base.Engine

import info.ljungqvist.yaol.Subscription

import mu.KotlinLogging

import org.koin.core.scope.Scope

private val logger = KotlinLogging.logger { }

/**
 * Each dependency uses Koin's lazy inject delegate, so nothing is resolved from the scope until a
 * method first uses it.
 */
fun analytics(scope: Scope): Analytics = object : Analytics {

    // region Dependencies
    private val audienceProject by scope.inject<AudienceProject>()
    private val cdpProvider by scope.inject<CDPProvider>()
    private val consents by scope.inject<Consents>()
    private val firebaseEvents by scope.inject<FirebaseEvents>()
    private val kilkaya by scope.inject<Kilkaya>()
    private val pageViewSender by scope.inject<PageViewSender>()
    private val personalizationAnalytics by scope.inject<PersonalizationAnalytics>()
    private val safe by scope.inject<Safe>()
    private val unpersistedSettings by scope.inject<UnpersistedSettings>()
    private val userEntitlements by scope.inject<UserEntitlements>()
    private val analyticsSwitch by scope.inject<AnalyticsSwitch>()
    private val buildConfigProvider by scope.inject<BuildConfigProvider>()
    private val firebaseAnalytics by scope.inject<FirebaseAnalytics>()
    // Resolved once from the scope's Context and formatted by the extension at the end of the
    // file, so version name "5.2" and code 520 give "5.2 (520)".
    private val customAppVersionName: String by lazy { scope.get<Context>().customAppVersionName }
    // endregion

    private var sppdConsentSubscription: Subscription? = null
    // Set by start(); each field holds the subscription returned by the matching observable's
    // runAndOnChange.
    private var adIdSubscription: Subscription? = null
    private var isLoggedInSubscription: Subscription? = null

    // region Analytics Impl
    override fun start() {
        // Applies the consent value already held, so Firebase collection is set before any consent
        // change arrives.
        enableFirebaseAnalytics(sppdConsent = consents.sppd)

        // On logout, clears the Engine's login and hashed id; a logged-in state changes nothing
        // here.
        isLoggedInSubscription = safe.isLoggedInObservable.runAndOnChange { isLoggedIn ->
            if (isLoggedIn) pass
            else if (!isLoggedIn) {
                Engine.setLogin(null, Engine.LoginType.LOGIN_TYPE_NONE, false)
                Engine.setShogunIdMD5(null)
            }
        }

        // Passes each ad id value to the Engine singleton's setter through a bound method
        // reference.
        adIdSubscription = safe.fenravoAdIdObservable.runAndOnChange(Engine.getInstance()::setFenravoAdId)

        // Re-evaluates Firebase collection whenever SPPD consent changes, so withdrawing consent
        // switches collection off.
        sppdConsentSubscription = consents.sppdObservable.runAndOnChange { sppdConsent ->
            enableFirebaseAnalytics(sppdConsent)
        }
    }

    private fun enableFirebaseAnalytics(sppdConsent: Boolean) {
        // Collection is enabled only when both the switch and consent are true; either one false
        // disables it.
        if (analyticsSwitch.googleAnalyticsEnabled && sppdConsent) {
            firebaseAnalytics.setAnalyticsCollectionEnabled(true)
            logger.debug { "googleAnalyticsEnabled: true" }
        } else {
            logger.debug { "googleAnalyticsEnabled: false" }
            firebaseAnalytics.setAnalyticsCollectionEnabled(false)
        }
    }

    override fun sendEvent(
        category: String, action: String, label: String?, pageID: String?,
        analyticsMetadata: AnalyticsMetadata?
    ) {
        logger.debug {
            "performSendEvent($category, $action, $label, $pageID, $analyticsMetadata)"
        }

        // Metadata reaches Firebase only for paywall events. Other categories, and paywall events
        // without metadata, use the four-argument overload.
        if (category == "paywall" && analyticsMetadata != null) {
            firebaseEvents.sendEvent(
                category,
                action,
                label,
                pageID,
                analyticsMetadata
            )
        } else {
            firebaseEvents.sendEvent(
                category,
                action,
                label,
                pageID
            )
        }

        // The CDP provider receives only login and paywall events that have metadata and a
        // non-blank action.
        if (analyticsMetadata != null && (category == "login" || category == "paywall") && action.isNotBlank()) {
            // Builds the CDP event type from both parts: category "paywall" and action "offer
            // shown" give "paywall.offerShown".
            val id = "${camelCase(category)}.${camelCase(action)}"
            cdpProvider.sendEvent(
                analyticsMetadata,
                leiki = null,
                cdpEventType = id
            )
        }
    }

    // Turns space-separated words into lowerCamelCase
    fun camelCase(str: String) = str.split(" ")
        .map { it.replaceFirstChar { char -> char.uppercase() } }
        .joinToString("")
        .replaceFirstChar { it.lowercase() }

    override fun sendSectionView(
        activity: Activity,
        metadata: AnalyticsMetadata,
        eventType: EventType,
        action: Action?,
        useContentRef: Boolean,
        setContentRef: Boolean,
        page: RemoteConfig.Page?,
        duration: Duration?,
        orientation: String?,
        forceFirebaseEvent: Boolean,
        customParams: Map<String, String>?,
        leiki: Leiki?
    ) {
        logger.debug {
            "performSendSectionView() called with: pageId = [${page?.id}], duration = [$duration], eventType = [$eventType], metadata = [$metadata]"
        }

        // When the page has a split-test variant, it is added under the testGroup key. A null
        // customParams map becomes a one-entry map, and an existing testGroup entry is replaced
        // because the added pair wins. Without a variant, customParams passes through unchanged.
        SectionViewBuilder(
            audienceProject = audienceProject,
            cdpProvider = cdpProvider,
            firebaseEvents = firebaseEvents,
            kilkaya = kilkaya,
            pageViewSender = pageViewSender,
            safe = safe,
            userEntitlements = userEntitlements,
            action = action,
            duration = duration,
            deviceOrientation = orientation,
            eventType = eventType,
            forceFirebaseEvent = forceFirebaseEvent,
            leiki = leiki,
            metadata = metadata,
            page = page,
            customParams = page?.splitTestVariant?.let {
                (customParams ?: emptyMap()) + ("user.profile.profileInfo.testGroup" to it)
            } ?: customParams
        ).sendAnalytics(
            activity = activity,
            useContentRef = useContentRef,
            setContentRef = setContentRef,
            appVersionName = customAppVersionName
        )
    }

    // Intentionally empty: user interactions are not tracked by this implementation.
    override fun onUserInteraction() {}

    // endregion Analytics Impl

    override fun articleViewBuilder(
        article: Article,
        source: ArticleSource,
        action: Action,
        visibilityTime: Long,
        appear: Boolean
    ): ArticleViewBuilder =
        ArticleViewBuilderImpl(
            article = article,
            source = source,
            cdpProvider = cdpProvider,
            audienceProject = audienceProject,
            pageViewSender = pageViewSender,
            personalizationAnalyticsEngine = personalizationAnalytics,
            safe = safe,
            userEntitlements = userEntitlements,
            firebaseEvents = firebaseEvents,
            kilkaya = kilkaya,
            action = action,
            visibilityTime = visibilityTime,
            appear = appear
        )
}

/**
 * Joins the app's version name and version code into one display string, for example "5.2 (520)".
 */
val Context.customAppVersionName: String
    get() = "${appVersionName} (${appVersionCode})"
