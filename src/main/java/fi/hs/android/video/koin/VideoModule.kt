/*
 * Registers the Koin definitions for video playback. A factory builds a PridarelEnv from consent
 * flags, advertising ids, CDP segments and the user's role as they stand when it runs. Singletons
 * build the Opal, MCC and Gatling repositories from that env's backend profile, along with a
 * Google Cast manager and an in-memory VideoControls holder. Every Retrofit service here shares
 * one lazily built OkHttpClient and RxJava2 async call adapters. The first lambda passed to
 * snapModule starts Cast initialization on the main dispatcher.
 */
package fi.hs.android.video.koin

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.fenravo.android.extensions.isTrue
import com.fenravo.android.koin.SnapModule
import com.fenravo.android.koin.snapModule

import fi.hs.android.common.AdvertisingId
import fi.hs.android.common.advertisingId
import fi.hs.android.common.AppSetId
import fi.hs.android.common.snapAppSetId
import fi.hs.android.common.api.analytics.CdpSegments
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.providers.Consents
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.video.PridarelEnvOptionsImpl
import fi.hs.android.video.ReAuthenticationHelper
import fi.pridarel.core.authentication.ReAuthenticationProvider
import fi.pridarel.core.authentication.data.FenravoToken
import fi.pridarel.core.base.utils.BackendProfileFactory
import fi.pridarel.core.gatling.v2.GatlingApi
import fi.pridarel.core.gatling.v2.GatlingRepository
import fi.pridarel.core.mcc.MccApi
import fi.pridarel.core.mcc.MccRepository
import fi.pridarel.core.mcc.MccResponse
import fi.pridarel.core.mcc.mccResponseDeserializer
import fi.pridarel.core.opal.api.OpalApi
import fi.pridarel.core.opal.api.OpalApiRepository
import fi.pridarel.core.ovpauth.OVPAuthToken
import fi.pridarel.core.player.PridarelEnv
import fi.pridarel.core.player.analytics.AnalyticsApi
import fi.pridarel.core.player.config.SimpleAuthenticationState
import fi.pridarel.googlecast.casting.GoogleCastManager

import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.mutableObservable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.koin.android.ext.koin.androidContext

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.create

/**
 * Created on first access and then reused by all four Retrofit builders below. The logging
 * interceptor is attached at level NONE, so it records nothing.
 */
val BasicHttpClient: OkHttpClient by lazy {
    val logging = HttpLoggingInterceptor()
    logging.level = HttpLoggingInterceptor.Level.NONE

    val httpClient = OkHttpClient.Builder()
    httpClient.addInterceptor(logging)
    httpClient.build()
}

fun getVideoModule(): SnapModule = snapModule({
    // GlobalScope ties this coroutine to no lifecycle. Resolving GoogleCastManager here also pulls
    // in a PridarelEnv and the Opal and MCC singletons it depends on.
    GlobalScope.launch(Dispatchers.Main) {
        get<GoogleCastManager>().initialize()
    }
}) {
    // As a factory, this builds a new env on every resolution, so consent or profile changes reach
    // only envs created afterwards. The injected values are lazy delegates, resolved on first read
    // inside the options block.
    factory<PridarelEnv> {
        val consents by inject<Consents>()
        val safe by inject<Safe>()
        val cdpSegments by inject<CdpSegments>()
        val remoteConfig by inject<Observable<RemoteConfig>>()
        val settings by inject<Settings>()
        PridarelEnvImpl(
            PridarelEnvOptionsImpl(androidContext()).also { options ->
                options.consentSPAD = consents.spad
                options.consentSPAM = consents.spam
                options.consentSPPD = consents.sppd
                options.consentSPCX = consents.spcx
                options.consentSPMA = consents.spma
                options.consentPurpose1 = consents.purpose1

                /** Enable or disable ODC targeting */
                options.isOdcTargetingEnabled = safe.userProfile?.odcOptIn.isTrue()

                /**
                 * The Android Advertising ID is provided only if SPAD consent has been given.
                 */
                options.androidAdId = if (consents.spad) {
                    (advertisingId as? AdvertisingId.Set)?.id.orEmpty()
                } else ""

                /** Fenravo ad id */
                options.fenravoAdId = safe.fenravoAdId.orEmpty()

                /** CDP segments */
                options.cdpConsentString = cdpSegments.cdpSegmentsToString(
                    remoteConfig.value.allowedCdpSegments
                )

                /** Edge Cloud Id */
                options.ecid = settings.edgeCloudId

                /** AppSetId */
                options.appSetId = (snapAppSetId as? AppSetId.Set)?.id.orEmpty()
            },
            SimpleAuthenticationState(

                shogunId = get<Safe>().userProfileObservable.map { it?.hashedAccountId.orEmpty() }.value,
                userRole = get<Safe>().userProfileObservable.map {
                    // Chooses the role in order of precedence. If isSubscriber is true the role is
                    // "Subscribed_User". Any other non-null profile, including one with null
                    // subscriptionDetails, gives "Logged_In_User", and a null profile gives
                    // "Non_Logged_In_User". Reading .value takes a one-time snapshot, so later
                    // profile changes do not update this env.
                    if (it?.subscriptionDetails?.isSubscriber == true) "Subscribed_User"
                    else it?.let { "Logged_In_User" } ?: "Non_Logged_In_User"
                }.value,
                /** Tokens are not provided here; empty tokens are used. */
                fenravoToken = FenravoToken.getEmptyToken(),
                ovpAuthToken = OVPAuthToken.getEmptyToken()
            ),
            BackendProfileFactory.productionProfile,
            createAnalyticsApi(BackendProfileFactory.productionProfile.videoAnalyticsConfigUrl)
        )
    }
    // Created once, from whichever PridarelEnv the factory produces at that moment; later envs do
    // not reach this repository.
    single {
        opalApiRepository(get())
    }

    single {
        mccRepository(get())
    }

    single {
        gatlingRepository(get())
    }

    // Receives a new ReAuthenticationProvider without a configure call, while mccRepository
    // configures its own with ReAuthenticationHelper. Its env comes from a separate factory call,
    // so it is a different instance from the env the repositories were built with.
    single {
        GoogleCastManager(
            appContext = get(),
            env = get(),
            opalApiRepository = get(),
            mccRepository = get(),
            reAuthenticationProvider = ReAuthenticationProvider(),
            null,
            null
        )
    }


    // Minimal implementation that only holds the observable state of the video controls.
    single<VideoControls> {
        // Holds the state in memory only. Starts hidden with an empty program name.
        object : VideoControls {
            override val visibilityObservable: MutableObservable<Boolean> = mutableObservable(false)
            /**
             * Reads and writes of visibility go through visibilityObservable, so anything
             * following the observable sees assignments made through the property.
             */
            override var visibility by visibilityObservable
            override val programNameObservable: MutableObservable<String> = mutableObservable("")
            override var programName: String by programNameObservable
        }
    }

}

/**
 * The Opal base URL is taken from the env's backend profile.
 */
fun opalApiRepository(pridarelEnv: PridarelEnv): OpalApiRepository {
    return OpalApiRepository(
        opalApi = createOpalApi(pridarelEnv.backendProfile.opalApiUrl),
        apiKey = ""
    )
}

fun mccRepository(pridarelEnv: PridarelEnv): MccRepository {
    // Each call creates a separate provider configured with ReAuthenticationHelper, which is
    // handed to MccRepository.
    val reAuthProvider = ReAuthenticationProvider().apply { configure(ReAuthenticationHelper()) }
    // One Gson instance with the MccResponse deserializer is shared by the Retrofit converter and
    // the repository, so responses are parsed the same way on both paths.
    val gson = GsonBuilder()
        .registerTypeAdapter(MccResponse::class.java, mccResponseDeserializer)
        .create()
    return MccRepository(
        api = createMccApi(pridarelEnv.backendProfile.mccApiUrl, gson),
        reAuthenticationProvider = reAuthProvider,
        gson = gson,
        pridarelEnv = pridarelEnv
    )
}

/**
 * The Gatling base URL comes from the env's backend profile, and the repository also keeps the env
 * itself.
 */
fun gatlingRepository(pridarelEnv: PridarelEnv): GatlingRepository {
    return GatlingRepository(
        gatlingApi = createGatlingApi(pridarelEnv.backendProfile.gatlingApiUrl),
        pridarelEnv = pridarelEnv
    )
}

/**
 * createAsync makes Retrofit enqueue calls on OkHttp's dispatcher threads instead of executing
 * them on the subscribing thread.
 */
fun createOpalApi(baseUrl: String) =
    Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(BasicHttpClient)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
        .build()
        .create<OpalApi>()

/**
 * This is the only builder here that registers a converter, and it uses the Gson passed in so the
 * custom MccResponse deserializer applies.
 */
fun createMccApi(baseUrl: String, gson: Gson) =
    Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(BasicHttpClient)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create<MccApi>()

fun createGatlingApi(baseUrl: String) = Retrofit.Builder()
    .baseUrl(baseUrl)
    .client(BasicHttpClient)
    .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
    .build()
    .create<GatlingApi>()

/**
 * Called by the PridarelEnv factory with the production profile's videoAnalyticsConfigUrl as the
 * base URL.
 */
fun createAnalyticsApi(baseUrl: String) = Retrofit.Builder()
    .baseUrl(baseUrl)
    .client(BasicHttpClient)
    .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
    .build()
    .create<AnalyticsApi>()
