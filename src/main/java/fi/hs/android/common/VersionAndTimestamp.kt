package fi.hs.android.common

import android.content.Context
import com.fenravo.android.extensions.appVersionCode
import com.fenravo.android.time.Timestamp

/**
 * Information about certain application version.
 *
 * @property version Version code of the app.
 * @property timestamp The time when we realized the app version is the VersionCode above.
 */
data class VersionAndTimestamp(val version: Long, val timestamp: Timestamp.AbsoluteTime) {
    companion object {

        /**
         * The version comes from the installed app, and the timestamp is the moment of this call.
         */
        fun current(context: Context) = VersionAndTimestamp(
                version = context.appVersionCode,
                timestamp = Timestamp.AbsoluteTime.now()
        )
    }
}
