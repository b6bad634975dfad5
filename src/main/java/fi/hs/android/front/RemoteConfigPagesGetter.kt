/*
 * Pulls the pages section out of a remote config, for use as a mapping function.
 */
package fi.hs.android.front

import fi.hs.android.common.api.config.RemoteConfig

object RemoteConfigPagesGetter : (RemoteConfig) -> RemoteConfig.Pages {
    override fun invoke(remoteConfig: RemoteConfig): RemoteConfig.Pages = remoteConfig.pages
}
