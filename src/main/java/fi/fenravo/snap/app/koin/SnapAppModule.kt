package fi.fenravo.snap.app.koin

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import fi.hs.android.common.api.InForegroundStateHolder
import fi.hs.android.common.api.common.UserAgentInterceptor
import fi.hs.android.common.api.network.Network
import fi.hs.android.common.api.providers.BuildConfigProvider
import fi.hs.android.common.api.providers.DataBindingComponentsProvider
import fi.hs.android.common.api.providers.TooltipProvider
import fi.hs.android.common.network.NetworkClient
import fi.hs.android.database.AbstractDatabase
import fi.hs.android.database.Database
import fi.hs.android.database.EditionDatabase
import fi.selbenix.ads.AdManager
import org.koin.android.ext.koin.androidContext

val snapAppModule = snapModule {

    // //////////////////////////////////////////////////////////////////////////////////////////
    // JSON
    // //////////////////////////////////////////////////////////////////////////////////////////

    single {
        // addLast keeps the reflective Kotlin adapter behind any adapters added earlier, so it
        // only serves types that nothing else handles.
        Moshi.Builder()
            .addLast(KotlinJsonAdapterFactory())
            .build()
    }

    // //////////////////////////////////////////////////////////////////////////////////////////
    // HS common database loaders
    // //////////////////////////////////////////////////////////////////////////////////////////

    single<AbstractDatabase.UrlLoader> {
        // This is bound under the AbstractDatabase.UrlLoader interface, so consumers must ask for
        // that type, not UrlLoaderOkHttp.
        UrlLoaderOkHttp(get())
    }

    single<AbstractDatabase.CacheControlLoader> {
        CacheControlLoaderOkHttp(get())
    }

    // //////////////////////////////////////////////////////////////////////////////////////////
    // Ads
    // //////////////////////////////////////////////////////////////////////////////////////////

    single {
        AdManager(androidContext())
    }

    // //////////////////////////////////////////////////////////////////////////////////////////
    // HS common BuildConfig provider
    // //////////////////////////////////////////////////////////////////////////////////////////

    single<BuildConfigProvider> {
        BuildConfigProviderImpl(packageName = androidContext().packageName, buildConfig = SnapBuildConfig)
    }

    // //////////////////////////////////////////////////////////////////////////////////////////
    // HS common persistent storage
    // //////////////////////////////////////////////////////////////////////////////////////////

    single {
        Database(androidContext())
    }

    single {
        EditionNetworkClient(get(), get())
    }

    single {
        // Each get() is resolved from EditionDatabase's parameter types, so every one of them
        // needs a binding in this container.
        EditionDatabase(
            get(),
            get(),
            get(),
            get()
        )
    }

    single {
        // The explicit type is needed because the provider is registered only as
        // BuildConfigProvider, not as BuildConfigProviderImpl.
        UserAgentInterceptor(get<BuildConfigProvider>())
    }

    single<DataBindingComponentsProvider> {
        DataBindingComponentsProviderImpl()
    }

    single {
        InForegroundStateHolder()
    }

    // //////////////////////////////////////////////////////////////////////////////////////////
    // HS common networking module
    // //////////////////////////////////////////////////////////////////////////////////////////

    single {
        Network(androidContext())
    }

    single {
        // The type arguments tie each dependency to a binding registered in this module.
        NetworkClient(
            get<BuildConfigProvider>(),
            get<Network>(),
            get<Moshi>()
        )
    }

    single<TooltipProvider> {
        SnapTooltipProvider()
    }
}
