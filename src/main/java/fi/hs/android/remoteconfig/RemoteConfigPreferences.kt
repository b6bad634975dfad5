/*
 * Stores the app's version code as a long preference so callers can detect a new build by
 * comparing it with the installed one.
 */
package fi.hs.android.remoteconfig

import android.content.Context
import com.fenravo.android.extensions.appVersionCode
import info.ljungqvist.yaol.android.preferences.ObservablePreferenceFactory

class RemoteConfigPreferences(context: Context) : ObservablePreferenceFactory by ObservablePreferenceFactory.create(context, "RemoteConfigComponent") {
    val versionObservable = longPreference("appVersion")
    var version by versionObservable
    fun updateAppVersion(context: Context) {
        version = context.appVersionCode
    }
    /**
     * True until updateAppVersion writes the current code; stored 41 with installed 42 gives true.
     */
    fun hasAppVersionChanged(context: Context) =
        version != context.appVersionCode
}
