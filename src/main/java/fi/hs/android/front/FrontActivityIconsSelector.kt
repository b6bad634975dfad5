/*
 * Picks the icons section out of a remote config for observable mapping.
 */
package fi.hs.android.front

import fi.hs.android.common.api.config.RemoteConfig

object FrontActivityIconsSelector : (RemoteConfig) -> RemoteConfig.Icons {

    override fun invoke(config: RemoteConfig) = config.icons
}
