package fi.selbenix.editions

import android.content.Context
import fi.selbenix.ads.interfaces.AppdataNetworking

/**
 * Creates the app data networking when the host passed none and has no ad manager to take it
 * from.
 */
internal object AppdataNetworkingPrivateApi {
    fun createAppdataNetworking(context: Context): AppdataNetworking = AppdataNetworking(context.applicationContext)
}
