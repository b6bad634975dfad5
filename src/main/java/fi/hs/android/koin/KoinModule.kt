/*
 * Wires the app's dependency definitions into a Koin module and supplies the launch-time migration
 * steps. koinModuleBlock registers a Launch factory, singletons for the ad, analytics,
 * notification, saved-article, settings and user-tag services, and a ComponentProvider built from
 * the resolving scope; getKoinModule wraps that block with snapModule. Each migration is a suspend
 * extension on Launch.Handler that runs one cleanup or migration inside withTimeout, with its own
 * time limit and id string, so it must be called from a coroutine on a launch handler. Two sets
 * list the article layouts and paid types used as ad filters.
 */
package fi.hs.android.koin

import fi.hs.android.appnexus.AdVisibility
import fi.hs.android.common.NotificationsManager
import fi.hs.android.common.api.SavedArticlesService
import fi.hs.android.common.api.UserTagsService
import fi.hs.android.common.api.analytics.Kilkaya
import fi.hs.android.common.api.launch.Launch
import fi.hs.android.common.api.providers.AdProviderFactory
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.settings.SettingsProvider
import org.koin.core.module.Module
import android.content.Context
import android.preference.PreferenceManager
import androidx.fragment.app.Fragment
import com.fenravo.android.koin.SnapModule
import com.fenravo.android.koin.snapModule
import com.fenravo.android.time.seconds
import fi.hs.android.cards.OnboardingSettings
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SafeManager
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.issue.IssueStatusService
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.network.Network
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.onboarding.OnboardingCardUtils
import fi.hs.android.common.api.providers.Tag
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.migration.deleteAllIssuesForRichieEditionsSdk
import fi.hs.android.migration.deleteBoaV1Editions
import fi.hs.android.migration.deleteMalEditions
import fi.hs.android.migration.deleteRealmDatabase
import fi.hs.android.migration.migrateFeeniksTokenToSafe
import fi.hs.android.tag.TagFeedFragment
import fi.fenravo.snap.app.koin.AppComponentProvider
import info.ljungqvist.yaol.Observable
import org.koin.core.scope.Scope

/**
 * Launch is registered with factory, so each resolution builds a new instance, while every other
 * entry is single and is created once per Koin container. The ComponentProvider lambda passes its
 * receiver Scope on, so the provider can resolve further dependencies from it.
 */
val koinModuleBlock: Module.() -> Unit = {
    factory<Launch>(definition = LaunchProviderDefinition)
    single<AdProviderFactory>(definition = AdProviderFactoryDefinition)
    single<AdVisibility>(definition = AdVisibilityDefinition)
    single<Kilkaya>(definition = KilkayaDefinition)
    single<NotificationsManager>(definition = NotificationsManagerDefinition)
    single<SavedArticlesService>(definition = SavedArticlesServiceDefinition)
    single<SettingsProvider>(definition = SettingsProviderDefinition)
    single<UserTagsService>(definition = UserTagsServiceDefinition)
    single<ComponentProvider> { componentProvider(this) }
}

/**
 * These are the time limits handed to withTimeout by the migration steps below: 20 seconds for the
 * editions SDK deletion and 10 seconds for the others.
 */
val TIMEOUT_FUE_MIGRATION = 10.seconds

val TIMEOUT_ONBOARDING_MIGRATION = 10.seconds

val TIMEOUT_DELETE_OLD_REALM_DB = 10.seconds

val TIMEOUT_DELETE_ALL_FOR_EDITIONS_SDK = 20.seconds

/**
 * Migrate FUE (for now, it is only removing old shared preferences )
 */
suspend fun Launch.Handler.migrateFue(context: Context) {
    // The key check means preferences are only edited while the old key still exists, so later
    // launches find nothing to remove and make no change; apply() writes the removal
    // asynchronously.
    withTimeout(TIMEOUT_FUE_MIGRATION, "fue-preferences-migration") {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        if (sharedPreferences.contains("termsOfUseVersion")) {
            sharedPreferences.edit().remove("termsOfUseVersion").apply()
        }
    }
}

/**
 * Migration of Onboarding cards.
 */
suspend fun Launch.Handler.migrateOnboardingCards(
    context: Context,
    onboardingCardUtils: OnboardingCardUtils,
    remoteConfigComponent: Observable<RemoteConfig>,
    settings: Settings,
    analytics: Analytics
) {
    withTimeout(TIMEOUT_ONBOARDING_MIGRATION, "onboarding-cards-migration") {
        // OnboardingSettings.migrate gets the application context rather than the context that was
        // passed in, together with the remote-config observable, settings and analytics.
        OnboardingSettings.migrate(
            onboardingCardUtils,
            remoteConfigComponent,
            settings,
            context.applicationContext,
            analytics
        )
    }
}

suspend fun Launch.Handler.deleteOldRealmDatabase(context: Context) {
    withTimeout(TIMEOUT_DELETE_OLD_REALM_DB, "delete-old-realm-db") {
        deleteRealmDatabase(context)
    }
}

suspend fun Launch.Handler.deleteLoadedMalEditions(context: Context, issueStatusService: IssueStatusService) {
    // This step uses the same 10-second limit as the Realm database deletion.
    withTimeout(TIMEOUT_DELETE_OLD_REALM_DB, "delete-mal-editions") {
        deleteMalEditions(context, issueStatusService)
    }
}

suspend fun Launch.Handler.deleteAllForRichieEditionsSdk(context: Context) {
    withTimeout(TIMEOUT_DELETE_ALL_FOR_EDITIONS_SDK, "delete-all-for-edition-sdk") {
        deleteAllIssuesForRichieEditionsSdk(context)
    }
}

suspend fun Launch.Handler.deleteLoadedBoaV1Editions(context: Context, issueStatusService: IssueStatusService) {
    withTimeout(TIMEOUT_DELETE_OLD_REALM_DB, "delete-boa-v1-editions") {
        deleteBoaV1Editions(context, issueStatusService)
    }
}

suspend fun Launch.Handler.feeniksSafeMigration(
    context: Context,
    network: Network,
    safe: Safe,
    safeManager: SafeManager,
    settings: Settings,
    urlUtils: UrlUtils
) {
    // The limit is written inline here rather than taken from a named constant, and it also equals
    // 10 seconds.
    withTimeout(
        timeout = 10.seconds,
        id = "feeniks-safe-migration"
    ) {
        // migrateFeeniksTokenToSafe is called as an extension on the context and receives the
        // network and URL helpers, both Safe objects and the settings.
        context.migrateFeeniksTokenToSafe(network, safe, safeManager, settings, urlUtils)
    }
}

/**
 * These are the article layouts treated as ad content. articleAdPaidTypeFilters holds the
 * paid-type strings that go with them, and both are Sets, so membership checks are direct lookups.
 */
val articleAdLayoutFilters = setOf(
    Article.LayoutModel.ARTICLE_LAYOUT_ADVERT,
    Article.LayoutModel.ARTICLE_LAYOUT_TOTALHTML
)

val articleAdPaidTypeFilters = setOf(
    "paid",
    "archived-paid"
)

/**
 * Each call builds a new SnapModule from the same koinModuleBlock definitions.
 */
fun getKoinModule(): SnapModule = snapModule(module = koinModuleBlock)

fun componentProvider(scope: Scope) = object : AppComponentProvider(scope) {
    // pageId is not used here, and the fragment is created from the tag's id and title only.
    override fun createTagFeedFragment(pageId: String, tag: Tag): Fragment {
        return TagFeedFragment.createFragment(tag.id, tag.title)
    }
}
