/*
 * Extracts the page set from the remote config for later mapping.
 */
package fi.hs.android.settings

import fi.hs.android.common.api.config.RemoteConfig

object PagesSelector : (RemoteConfig) -> RemoteConfig.Pages {
    override fun invoke(it: RemoteConfig) = it.pages
}
