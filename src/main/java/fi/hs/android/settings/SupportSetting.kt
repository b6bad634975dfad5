/*
 * Adds the support section as a nested segment rather than as single rows. SettingsSupportSegment
 * receives the remote config observable, the login-state observable from Safe, and UrlUtils.
 */
package fi.hs.android.settings

import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.Data3
import info.ljungqvist.yaol.Observable

object SupportSetting : SettingsListBuilderFunc<Data3<Observable<RemoteConfig>, Safe, UrlUtils>> {

    override operator fun invoke(builder: Segment.SegmentTransaction, data: Data3<Observable<RemoteConfig>, Safe, UrlUtils>) {
        val (remoteConfigObservable, safe, urlUtils) = data

        builder.addSegment(
            SettingsSupportSegment(remoteConfigObservable, safe.isLoggedInObservable, urlUtils)
        )
    }
}
