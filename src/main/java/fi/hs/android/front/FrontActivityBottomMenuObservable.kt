/*
 * Builds an observable of the bottom menu config by mapping the activity's remote config
 * observable through FrontActivityBottomMenuSelector.
 */
package fi.hs.android.front

import fi.hs.android.common.api.config.RemoteConfig
import info.ljungqvist.yaol.Observable

class FrontActivityBottomMenuObservable(private val frontActivity: FrontActivity) :
    () -> Observable<RemoteConfig.BottomMenu> {

    override fun invoke() = frontActivity.remoteConfigComponent.map(
        FrontActivityBottomMenuSelector
    )
}
