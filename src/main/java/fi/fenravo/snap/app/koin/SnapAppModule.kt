/*
 * Registers the app's singleton bindings in a snapModule container and provides the top-level
 * factory functions used to build JSON handling, network loading, data binding components and
 * build configuration. Bindings written with a type argument are exposed under that interface,
 * while the others are exposed under the type their definition produces. createNetworkLoader pairs
 * a storage layer built from the shared Moshi instance with an anonymous NetworkHandler. That
 * handler turns each URL request into an OkHttp GET on the shared NetworkClient and reports the
 * outcome only through the onFail and onSuccess callbacks.
 */
package fi.fenravo.snap.app.koin

import com.squareup.moshi.Moshi
import fi.hs.android.common.api.InForegroundStateHolder
import fi.hs.android.common.api.common.UserAgentInterceptor
import fi.hs.android.common.api.providers.BuildConfigProvider
import fi.hs.android.common.api.providers.DataBindingComponentsProvider
import fi.hs.android.common.api.providers.TooltipProvider
import fi.hs.android.common.network.NetworkClient
import fi.hs.android.database.AbstractDatabase
import fi.hs.android.database.EditionDatabase
import fi.selbenix.ads.AdManager
import android.content.Context
import com.fenravo.android.FenravoUtils
import com.fenravo.android.koin.SnapModule
import com.fenravo.android.koin.snapModule
import com.fenravo.android.time.DurationJsonAdapter
import com.fenravo.android.time.Timestamp
import com.fenravo.android.time.seconds
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.network.CacheControlParams
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.common.api.network.NetworkMonitor
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.network.finalUrl
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.utils.ImageUtils
import fi.hs.android.database.DummyStorage
import fi.hs.android.database.MoshiObservableStorage
import fi.hs.android.database.NetworkHandler
import fi.hs.android.database.NetworkLoader
import fi.hs.android.database.boa.getLaneItemJsonFactories
import fi.hs.android.database.boa.issueJsonAdapterFactory
import fi.hs.android.remoteconfig.getRemoteConfigJsonFactories
import fi.fenravo.snap.app.R
import info.ljungqvist.yaol.Observable
import java.io.IOException
import mu.KotlinLogging
import okhttp3.CacheControl
import okhttp3.Request
import okhttp3.Response

/**
 * Each call registers one definition object, and a type can be resolved from the container only if
 * some definition here provides it.
 */
val snapAppModule = snapModule {

    // //////////////////////////////////////////////////////////////////////////////////////////
    // JSON
    // //////////////////////////////////////////////////////////////////////////////////////////

    single(definition = MoshiDefinition)

    // //////////////////////////////////////////////////////////////////////////////////////////
    // HS common database loaders
    // //////////////////////////////////////////////////////////////////////////////////////////

    // Bound under the AbstractDatabase.UrlLoader interface, so consumers must ask for that type.
    single<AbstractDatabase.UrlLoader>(definition = UrlLoaderDefinition)

    single<AbstractDatabase.CacheControlLoader>(definition = CacheControlLoaderDefinition)

    // //////////////////////////////////////////////////////////////////////////////////////////
    // Ads
    // //////////////////////////////////////////////////////////////////////////////////////////

    single(definition = AdManagerDefinition)

    // //////////////////////////////////////////////////////////////////////////////////////////
    // HS common BuildConfig provider
    // //////////////////////////////////////////////////////////////////////////////////////////

    single<BuildConfigProvider>(definition = BuildConfigProviderDefinition)

    // //////////////////////////////////////////////////////////////////////////////////////////
    // HS common persistent storage
    // //////////////////////////////////////////////////////////////////////////////////////////

    single(definition = DatabaseDefinition)

    single(definition = EditionNetworkClientDefinition)

    // Each dependency is resolved by type, so every one of them needs a binding in this container.
    single(definition = EditionDatabaseDefinition)

    single(definition = UserAgentInterceptorDefinition)

    single<DataBindingComponentsProvider>(definition = DataBindingComponentsProviderDefinition)

    single(definition = InForegroundStateHolderDefinition)

    // //////////////////////////////////////////////////////////////////////////////////////////
    // HS common networking module
    // //////////////////////////////////////////////////////////////////////////////////////////

    single(definition = NetworkDefinition)

    single(definition = NetworkClientDefinition)

    single<TooltipProvider>(definition = TooltipProviderDefinition)
}

/**
 * Byte counts built with getMB, here 128 * 1024 * 1024 = 134,217,728 bytes.
 */
val HTTP_CACHE_SIZE_IN_BYTES = getMB(128)
val HTTP_EDITION_CACHE_SIZE_IN_BYTES = getMB(1024)

/**
 * Moshi consults adapter factories in the order they were added, so when two of them can handle a
 * type, the issue factory and the remote config factories take precedence over the time adapters
 * and the lane item factories. builder and baseBuilder are the same Builder, because add returns
 * the builder it was called on.
 */
fun createMoshi(): Moshi {
    val builder = Moshi.Builder()
        .add(issueJsonAdapterFactory())
    getRemoteConfigJsonFactories().forEach { builder.add(it) }
    val baseBuilder = builder
        .add(DurationJsonAdapter())
        .add(Timestamp.AbsoluteTimeJsonAdapter())

    getLaneItemJsonFactories().forEach { baseBuilder.add(it) }

    return baseBuilder.build()
}

/**
 * Wraps a DummyStorage with the shared Moshi instance and network monitor. The trailing lambda
 * always returns DbResult.Failure.NotReady.
 */
fun createNetworkObservableStorage(
    moshi: Moshi,
    networkMonitor: NetworkMonitor
) = MoshiObservableStorage(
    DummyStorage(), moshi, networkMonitor
) { DbResult.Failure.NotReady }

/**
 * Builds a NetworkLoader whose storage comes from createNetworkObservableStorage and whose
 * fetching, removal and eviction all go through the given NetworkClient.
 */
fun createNetworkLoader(
    client: NetworkClient,
    networkMonitor: NetworkMonitor,
    moshi: Moshi
) = NetworkLoader(
    observableStorage = createNetworkObservableStorage(moshi, networkMonitor),
    networkHandler = object : NetworkHandler {

        override fun request(
            url: FinalUrl,
            force: Boolean,
            cacheControl: CacheControlParams,
            onFail: (errorMessage: String) -> Unit,
            onSuccess: (responseBodyString: String, expiresAt: Long) -> Unit
        ) {

            // Expiry is the time the response was received plus its max-age. For example, a
            // response received at 1,000,000 ms with max-age=60 expires at 1,060,000 ms. When
            // there is no max-age, OkHttp reports -1 seconds, which gives a time one second before
            // receipt, so that response counts as already expired.
            fun Response.expiresAt() =
                this.receivedResponseAtMillis + this.cacheControl.maxAgeSeconds.seconds.toMilliseconds

            try {
                // The cache parameters are stored under the URL string before the request is
                // built, so the entry stays in place even if the request fails later.
                client.cacheControlParams[url.value] = cacheControl

                val builder = Request.Builder().finalUrl(url).get()
                    .header("Accept", "application/json")

                // A non-forced request goes out unchanged. A forced request adds no-cache, so
                // OkHttp must revalidate with the server instead of returning a stored response.
                val request =
                    builder.takeIf { !force }
                        ?: builder.cacheControl(CacheControl.Builder().noCache().build())

                // Transport failures and non-2xx responses both end in onFail with the same
                // message. An unsuccessful response is first passed to FenravoUtils.close.
                client.request(
                    request = request.build(),
                    onFailure = { _, _ ->
                        onFail("Could not complete request for $url")
                    },
                    onUnsuccessfulResponse = {
                        FenravoUtils.close(it)
                        onFail("Could not complete request for $url")
                    },
                    onSuccessfulResponse = {
                        it.body?.string()?.let { bodyString ->
                            onSuccess(bodyString, it.expiresAt())
                        } ?: run {
                            // A successful response with no body still counts as a success, with
                            // an empty string and an expiry of 0, which lies in the past.
                            onSuccess("", 0L)
                        }
                    }
                )

            } catch (e: Exception) {

                // Exceptions thrown while building or issuing the request are logged and reported
                // through onFail, so the caller hears of every failure through the callback.
                logger.error(e) { "Could not complete request for $url" }
                onFail("Could not complete request for $url")
            }
        }

        // Removal is keyed by the raw URL string, the same key under which the cache parameters
        // were stored.
        override fun remove(url: FinalUrl) {
            client.removeFromCache(url.value)
        }

        // Declared with @Throws so that Java callers see that eviction can throw IOException.
        @Throws(IOException::class)
        override fun evictAll() = client.evictAllFromCache()
    })

internal fun dataBindingComponentsProvider(
    analytics: Analytics,
    componentProvider: ComponentProvider,
    db: EditionDatabase,
    imageUtils: ImageUtils,
    configComponent: Observable<out RemoteConfig>,
    settings: Settings,
    urlUtils: UrlUtils
) =
    DataBindingComponentsProviderImpl(
        urlUtils = urlUtils,
        analytics = analytics,
        configComponent = configComponent,
        imageUtils = imageUtils,
        db = db,
        componentProvider = componentProvider,
        settings = settings
    )

/**
 * buildType is a getter that always reports RELEASE. The two IDs are property initializers, so
 * each is read from string resources once, when the object is created.
 */
fun buildConfigProvider(context: Context) =
    object : BuildConfigProvider {
        override val buildType: BuildConfigProvider.BuildType
            get() = BuildConfigProvider.BuildType.RELEASE
        override val googleAppId: String =
            context.getString(R.string.remote_config_application_id)
        override val appCenterAppId: String =
            context.getString(R.string.appcenter_app_id)
    }

/**
 * The result is an Int, so 1024 MB (1,073,741,824) fits, but 2048 MB would overflow Int.MAX_VALUE.
 */
fun getMB(mb: Int) = mb * 1024 * 1024
