/*
 * Binds the activity into a ShowMoreItemGetter for each remote config, so the show-more item is
 * built only when the returned function is called.
 */
package fi.hs.android.front

import fi.hs.android.bottomnavigation.BottomNavigationView
import fi.hs.android.common.api.config.RemoteConfig

class ShowMoreItemGetterFactory(
    private val activity: FrontActivity
) : (RemoteConfig) -> () -> BottomNavigationView.Item {

    override fun invoke(config: RemoteConfig): () -> BottomNavigationView.Item {
        return ShowMoreItemGetter(config, activity)
    }
}
