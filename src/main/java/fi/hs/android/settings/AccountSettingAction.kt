/*
 * Adds the account section to a settings screen. The function object receives a segment
 * transaction and a six-value bundle, unpacks the bundle, and passes the six dependencies to a new
 * SettingsAccountSegment that it adds to the transaction. It keeps no state of its own, so the
 * same object can build the section any number of times.
 */
package fi.hs.android.settings

import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SafeLoginManager
import fi.hs.android.common.api.auth.SafeManager
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.recyclerviewsegment.Segment

import info.ljungqvist.yaol.Data6
import info.ljungqvist.yaol.Observable

internal object AccountSettingAction
    : (Segment.SegmentTransaction, Data6<Observable<RemoteConfig>, SafeLoginManager, Safe, SafeManager, Analytics, DialogProvider>) -> Unit {
    override fun invoke(transaction: Segment.SegmentTransaction,
                        data: Data6<Observable<RemoteConfig>, SafeLoginManager, Safe, SafeManager, Analytics, DialogProvider>) {
        // The destructuring is positional, so a change to the order of the Data6 type parameters
        // must also be made here and in the constructor call below.
        val (remoteConfigObservable, safeLoginManager, safe, safeManager, analytics, dialogProvider) = data
        transaction.addSegment(SettingsAccountSegment(
                remoteConfigObservable,
                safeLoginManager,
                safe,
                safeManager,
                analytics,
                dialogProvider)
        )
    }
}
