package fi.hs.android.remoteconfig.model

import fi.hs.android.common.api.config.RemoteConfig

/**
 * sources is a List, so it keeps order and may hold duplicates.
 */
internal data class Audio(
    override val enabled: Boolean,
    override val sources: List<RemoteConfig.Audio.Source>,
    override val listenFromNotifications: Boolean
) : RemoteConfig.Audio
