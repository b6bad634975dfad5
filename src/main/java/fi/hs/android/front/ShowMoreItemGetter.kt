/*
 * Builds the bottom navigation's show-more item through FrontActivity, using the remote config's
 * menu icons.
 */
package fi.hs.android.front

import fi.hs.android.bottomnavigation.BottomNavigationView
import fi.hs.android.common.api.config.RemoteConfig

class ShowMoreItemGetter(
    private val config: RemoteConfig,
    private val activity: FrontActivity
) : () -> BottomNavigationView.Item {

    override fun invoke(): BottomNavigationView.Item {
        // Without a menu icon entry, the inactive icon becomes an empty string and the active one
        // stays null.
        val menuIcon = config.icons["menu"]
        return activity.createShowMoreNavigationItem(
            (menuIcon?.inactive).orEmpty(),
            menuIcon?.active
        )
    }
}
