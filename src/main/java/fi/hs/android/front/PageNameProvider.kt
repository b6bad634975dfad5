/*
 * Returns a page's name, or an empty string when the page or its name is null.
 */
package fi.hs.android.front

import fi.hs.android.common.api.config.RemoteConfig

object PageNameProvider : (RemoteConfig.Page?) -> String {
    override fun invoke(page: RemoteConfig.Page?): String {
        return page?.name ?: ""
    }
}
