/*
 * Picks the bottom menu section out of a remote config for observable mapping.
 */
package fi.hs.android.front

import fi.hs.android.common.api.config.RemoteConfig

object FrontActivityBottomMenuSelector : (RemoteConfig) -> RemoteConfig.BottomMenu {

    override fun invoke(config: RemoteConfig) = config.bottomMenu
}
