/*
 * Builds a debug message naming the id of the page given at construction.
 */
package fi.hs.android.front

import fi.hs.android.common.api.config.RemoteConfig

class FrontActivityGetTagMessage(private val page: RemoteConfig.Page) : () -> Any {

    override fun invoke() =
        "FrontActivity.getTag will return ${page.id}"
}
