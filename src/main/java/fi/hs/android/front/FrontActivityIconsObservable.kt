/*
 * Builds an observable of the icons config by mapping the activity's remote config observable
 * through FrontActivityIconsSelector.
 */
package fi.hs.android.front

import fi.hs.android.common.api.config.RemoteConfig
import info.ljungqvist.yaol.Observable

class FrontActivityIconsObservable(private val frontActivity: FrontActivity) :
    () -> Observable<RemoteConfig.Icons> {

    override fun invoke() = frontActivity.remoteConfigComponent.map(FrontActivityIconsSelector)
}
