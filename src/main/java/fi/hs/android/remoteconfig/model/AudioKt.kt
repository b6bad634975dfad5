/*
 * Reads the audio settings from remote config and supplies the Moshi factories that decode its
 * list of audio sources. The sources arrive as JSON under one key and are parsed as a list of the
 * abstract source type. Each element is decoded by the polymorphic factory, which picks a subtype
 * from its "type" field. The first factory wraps that decoding so that an element that fails
 * becomes Unknown instead of failing the list. The first factory must come before the polymorphic
 * one in the returned list.
 */
package fi.hs.android.remoteconfig.model

import com.fenravo.android.moshi.DefaultOnDataMismatchAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.internal.Util

import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.remoteconfig.Key
import fi.hs.android.remoteconfig.Parser

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal fun Parser.audio(): RemoteConfig.Audio =
    Audio(
        enabled = parseBoolean(Key.AUDIO_ENABLED),
        sources = sources,
        listenFromNotifications = parseBoolean(Key.LISTEN_AUDIO_FROM_NOTIFICATIONS),
    )

/**
 * A missing or unparsable value gives an empty list, so audio never sees null sources.
 */
private val Parser.sources: List<RemoteConfig.Audio.Source>
    get() = parseJson<List<RemoteConfig.Audio.Source>>(Key.AUDIO_SOURCES, type) ?: emptyList()

internal val audioJsonFactories: List<JsonAdapter.Factory>
    get() = listOf(
        // Falls back to Unknown for audio sources that can't be parsed.
        object : JsonAdapter.Factory {
            private val baseType: Type = AudioSourceTypeToken().type

            // Only the exact base source type is claimed. Moshi's nextAdapter skips this factory
            // and looks at those registered after it, so it reaches the polymorphic factory below.
            override fun create(requestedType: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
                if (!Util.typesMatch(baseType, requestedType)) return null
                return moshi.nextAdapter<RemoteConfig.Audio.Source>(this, baseType, annotations)
                    ?.let { DefaultOnDataMismatchAdapter(it, RemoteConfig.Audio.Source.Unknown) }
            }
        },
        PolymorphicJsonAdapterFactory.of(RemoteConfig.Audio.Source::class.java, "type")
            .withSubtype(DeepLink::class.java, "deeplink")
            .withSubtype(PageLink::class.java, "feedPage")
            .withSubtype(SavedArticles::class.java, "savedArticles")
            .withSubtype(EditionLink::class.java, "edition")
    )

/**
 * A fresh List<Source> type is built on each access and passed to parseJson.
 */
private val type: ParameterizedType
    get() = Types.newParameterizedType(List::class.java, RemoteConfig.Audio.Source::class.java)
