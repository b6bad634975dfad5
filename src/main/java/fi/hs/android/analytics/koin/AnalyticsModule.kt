/*
 * Registers the analytics singletons in one dependency module, each built lazily on first request
 * unless marked otherwise. The startup block and the AudienceProject entry bring their objects
 * into being when the module starts, so these run without any caller asking for them.
 */
package fi.hs.android.analytics.koin

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenravo.android.koin.SnapModule
import com.fenravo.android.koin.snapModule
import fi.hs.android.analytics.AnalyticsSwitch
import fi.hs.android.analytics.AudienceProject
import fi.hs.android.analytics.CdpAppIdProviderImpl
import fi.hs.android.analytics.FirebaseEvents
import fi.hs.android.analytics.FirebaseUserPropertyUpdater
import fi.hs.android.analytics.analytics
import fi.hs.android.analytics.cdpProvider
import fi.hs.android.analytics.firebaseUserProperties
import fi.hs.android.analytics.personalization.PageViewSender
import fi.hs.android.analytics.personalization.PersonalizationAnalyticsEngine
import fi.hs.android.analytics.personalization.VisitId
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.analytics.CdpSegments
import fi.hs.android.common.api.analytics.CdpSegmentsImpl
import fi.hs.android.common.api.analytics.FirebaseUserProperties
import fi.hs.android.common.api.analytics.PersonalizationAnalytics
import fi.hs.android.common.api.providers.CDPProvider
import fi.hs.android.common.api.providers.CdpAppIdProvider
import fi.hs.android.common.api.settings.Settings

/**
 * Koin module for the analytics components, e.g.:
 * - [Analytics]
 * - [PersonalizationAnalytics]
 * - [FirebaseAnalytics]
 * - [CdpSegments]
 * @see AudienceProject
 */
public val analyticsModule: SnapModule = snapModule(
    {
        // Creates the updater eagerly once the module is loaded
        get<FirebaseUserPropertyUpdater>()
    },
) {
    // Most entries hand the Koin scope itself to the factory, so each object resolves its own
    // dependencies from the same graph.
    single<Analytics> { analytics(this) }
    // createdAtStart makes Koin build this singleton when the container starts instead of on first
    // lookup.
    single(createdAtStart = true) {
        val cdpSwitch by lazy { get<AnalyticsSwitch>() }
        // init() runs only when the switch enables AudienceProject; otherwise the instance exists
        // but stays uninitialised.
        AudienceProject(this).apply { if (cdpSwitch.audienceProjectEnabled) init() }
    }
    single<CDPProvider> { cdpProvider(this) }
    single<CdpAppIdProvider> { CdpAppIdProviderImpl(this) }
    // Needs an Android Context already bound in the graph.
    single { FirebaseAnalytics.getInstance(get<Context>()) }
    single { FirebaseEvents(this) }
    single<FirebaseUserProperties> { firebaseUserProperties(this) }
    single { FirebaseUserPropertyUpdater(this) }
    // Unlike its neighbours, this receives only Settings rather than the whole scope.
    single<CdpSegments> { CdpSegmentsImpl(get<Settings>()) }
    single { PageViewSender(this) }
    single<PersonalizationAnalytics> { PersonalizationAnalyticsEngine(this) }
    single { VisitId(this) }
    single { AnalyticsSwitch(this) }
}
