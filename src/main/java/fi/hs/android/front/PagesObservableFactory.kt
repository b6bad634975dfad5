/*
 * Produces the stream of remote-config pages for FrontActivity.
 */
package fi.hs.android.front

import fi.hs.android.common.api.config.RemoteConfig
import info.ljungqvist.yaol.Observable

class PagesObservableFactory(
    private val activity: FrontActivity
) : () -> Observable<RemoteConfig.Pages> {

    override fun invoke(): Observable<RemoteConfig.Pages> {
        // Maps the activity's remote-config observable through RemoteConfigPagesGetter, keeping
        // only the pages section.
        return activity.remoteConfigComponent
            .map(RemoteConfigPagesGetter)
    }
}
