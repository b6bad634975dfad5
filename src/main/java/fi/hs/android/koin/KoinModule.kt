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
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Launch is a factory, so each injection gets a new instance. Every other binding here is a
 * single, created once and then shared.
 */
val koinModule = module {
    // A fresh Launch per get(), unlike the shared singles below.
    factory<Launch> { createLaunch(androidContext(), get()) }
    single<AdProviderFactory> { createAdProviderFactory(androidContext(), get()) }
    single<AdVisibility> { createAdVisibility(androidContext(), get()) }
    single<Kilkaya> { createKilkaya(androidContext(), get()) }
    single<NotificationsManager> { createNotificationsManager(androidContext(), get()) }
    single<SavedArticlesService> { createSavedArticlesService(androidContext(), get()) }
    single<SettingsProvider> { settingsProvider() }
    single<UserTagsService> { createUserTagsService(androidContext(), get()) }
    single<ComponentProvider> { componentProvider() }
}
