/*
 * Wraps a name-to-icon map and delegates every Map call to it.
 */
package fi.hs.android.remoteconfig.model

import fi.hs.android.common.api.config.RemoteConfig

data class Icons(
    val icons: Map<String, RemoteConfig.Icon>
) : RemoteConfig.Icons, Map<String, RemoteConfig.Icon> by icons
