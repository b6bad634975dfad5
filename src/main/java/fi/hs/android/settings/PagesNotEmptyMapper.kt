/*
 * Tells whether the page set in the remote config has any entries.
 */
package fi.hs.android.settings

import fi.hs.android.common.api.config.RemoteConfig

object PagesNotEmptyMapper : (RemoteConfig.Pages) -> Boolean {
    override fun invoke(it: RemoteConfig.Pages) = !it.isEmpty()
}
