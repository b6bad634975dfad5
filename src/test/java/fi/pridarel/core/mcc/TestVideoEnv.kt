package fi.pridarel.core.mcc

import android.content.Context
import backend.VideoBackend
import com.google.gson.GsonBuilder
import fi.pridarel.core.authentication.ReAuthenticationProvider
import fi.pridarel.core.authentication.data.FenravoToken
import fi.pridarel.core.base.utils.BackendProfileFactory
import fi.pridarel.core.gatling.v2.GatlingApi
import fi.pridarel.core.gatling.v2.GatlingRepository
import fi.pridarel.core.ovpauth.OVPAuthToken
import fi.pridarel.core.player.PridarelEnv
import fi.pridarel.core.player.PridarelEnvOptions
import fi.pridarel.core.player.analytics.AnalyticsApi
import fi.pridarel.core.player.analytics.SchemaOverrideClient
import fi.pridarel.core.player.config.SimpleAuthenticationState
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.create

/**
 * The player SDK's environment and repositories wired as the video module wires them, with the
 * backend profile's hosts pointed at the video backend stand-in.
 */
class TestVideoEnv(context: Context, private val backend: VideoBackend, accessToken: String = "") {

    private val profile = BackendProfileFactory.getProductionProfile().copy(
        mccApiUrl = backend.baseUrl,
        gatlingApiUrl = backend.baseUrl,
        opalApiUrl = backend.baseUrl,
        videoAnalyticsConfigUrl = backend.baseUrl
    )

    private fun retrofit(gson: com.google.gson.Gson = GsonBuilder().create()) = Retrofit.Builder()
        .baseUrl(backend.baseUrl)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    val env: PridarelEnv = object : PridarelEnv(
        object : PridarelEnvOptions(context) {
            override val pushNotificationsEnabled = false
            override val fwSite = ""
            override val gaid = ""
            override val loggerIniClient = SchemaOverrideClient.Other
            override val nsSite = ""
            override val service = "test"
            override val videoCompatibilityForceDRMLevel3 = false
            override fun isTablet(context: Context) = false
        },
        SimpleAuthenticationState("", "Non_Logged_In_User", FenravoToken.getEmptyToken(), OVPAuthToken(accessToken, "")),
        profile,
        retrofit().create<AnalyticsApi>()
    ) {}

    private val gson = GsonBuilder().registerTypeAdapter(MccResponse::class.java, mccResponseDeserializer).create()

    val mccRepository = MccRepository(retrofit(gson).create(), ReAuthenticationProvider(), gson, env)

    val gatlingRepository = GatlingRepository(retrofit().create<GatlingApi>(), env)
}
