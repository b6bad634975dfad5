/*
 * Builds the Ruutu player setup from a context and a user agent: default renderers, an adaptive
 * track selector with relaxed constraints, and an OkHttp data source whose cookies are stored in
 * shared preferences.
 */
package fi.pridarel.player2.players.content

import android.content.Context

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

import java.util.Collections

import okhttp3.OkHttpClient
import okhttp3.Protocol

class RuutuExoPlayerInitHelper(context: Context, userAgentHeader: String) : ExoPlayerInitHelper {

    private val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
    /**
     * Cookies persist in shared preferences, and connections are limited to HTTP/1.1.
     */
    private val okHttpClientBuilder = OkHttpClient.Builder()
        .cookieJar(PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(context)))
        .protocols(Collections.singletonList(Protocol.HTTP_1_1))

    override val renderersFactory: RenderersFactory = DefaultRenderersFactory(context)

    /**
     * Tracks may exceed audio, video and renderer limits when nothing fits, so playback still gets
     * a track; text tracks are not auto-selected because of default, forced or autoselect flags.
     */
    private val defaultTrackSelectorParameters = DefaultTrackSelector.ParametersBuilder(context)
        .setExceedAudioConstraintsIfNecessary(true)
        .setExceedRendererCapabilitiesIfNecessary(true)
        .setExceedVideoConstraintsIfNecessary(true)
        .setIgnoredTextSelectionFlags(C.SELECTION_FLAG_DEFAULT or C.SELECTION_FLAG_FORCED or C.SELECTION_FLAG_AUTOSELECT)
        .build()

    override val trackSelector = DefaultTrackSelector(context, defaultTrackSelectorParameters, videoTrackSelectionFactory)

    /**
     * The client is built once here, so every data source from this factory shares its cookie jar.
     */
    override val mediaDataSourceFactory: OkHttpDataSource.Factory = OkHttpDataSource.Factory(okHttpClientBuilder.build()).setUserAgent(userAgentHeader)
}
