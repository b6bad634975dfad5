/*
 * Configures SaIdCache with its own "SAID_CACHE" preference store and a lifetime converted from a
 * Duration to seconds.
 */
package fi.hs.android.safe

import android.content.Context
import com.fenravo.android.time.Duration
import info.ljungqvist.yaol.android.preferences.ObservablePreferenceFactory

class PreferencesBackedSaIdCache(context: Context, maxLifetime: Duration) : SaIdCache(
    preferenceFactory = ObservablePreferenceFactory.create(context, "SAID_CACHE"),
    maxLifetimeSeconds = maxLifetime.toSeconds
)
