/*
 * Forwards a chosen remote-config menu page to FrontActivity's menu click handling, as a callback.
 */
package fi.hs.android.front

import fi.hs.android.common.api.config.RemoteConfig

class MenuClickHandler(
    private val activity: FrontActivity
) : (RemoteConfig.Page) -> Unit {

    override fun invoke(page: RemoteConfig.Page) {
        activity.onMenuClick(page)
    }
}
