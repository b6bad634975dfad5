package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonClass
import fi.hs.android.common.api.config.RemoteConfig

/**
 * sources is a List, so it keeps order and may hold duplicates.
 */
internal data class Audio(
    override val enabled: Boolean,
    override val sources: List<RemoteConfig.Audio.Source>,
    override val listenFromNotifications: Boolean
) : RemoteConfig.Audio

/** An audio source that opens a deep link ("deeplink"). */
@JsonClass(generateAdapter = true)
data class DeepLink(override val name: String, override val url: String) : RemoteConfig.Audio.Source.Deep()

/** An audio source that plays a feed page's articles ("feedPage"). */
@JsonClass(generateAdapter = true)
data class PageLink(override val id: String) : RemoteConfig.Audio.Source.Page()

/** An audio source that plays the saved articles ("savedArticles"). */
@JsonClass(generateAdapter = true)
data class SavedArticles(override val id: String) : RemoteConfig.Audio.Source.SavedArticles()

/** An audio source that plays an edition ("edition"). */
@JsonClass(generateAdapter = true)
data class EditionLink(override val name: String) : RemoteConfig.Audio.Source.Edition()
