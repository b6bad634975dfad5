/*
 * Checks a requested location opt-in against the runtime location permissions and decides the
 * final value. It hands that value to the analytics engine through runInUi and
 * LocationOptInAction. The caller gets back the same value.
 */
package fi.hs.android.common

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.fenravo.android.runInUi
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

class LocationOptInGuard(private val context: Context) : (Boolean) -> Boolean {
    override fun invoke(enabled: Boolean): Boolean {
        var finalEnabled = enabled

        // Either fine or coarse permission is enough; a true request is forced to false only when
        // both are denied, and a false request is passed through unchanged.
        if (finalEnabled
                && ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED
                && ContextCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            logger.warn(LocationPermissionMissingMessage)
            finalEnabled = false
        }

        // The engine receives the value after the permission check, the same value that is returned.
        runInUi(LocationOptInAction(finalEnabled))

        // When permission is missing, callers get false even though true was requested.
        return finalEnabled
    }
}
