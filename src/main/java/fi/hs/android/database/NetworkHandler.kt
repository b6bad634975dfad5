/*
 * Declares the network operations the database relies on. request reports either a failure message
 * or a payload with its age in milliseconds through callbacks, and evictAll may throw IOException.
 */
package fi.hs.android.database

import fi.hs.android.common.api.network.CacheControlParams
import fi.hs.android.common.api.network.FinalUrl
import java.io.IOException

interface NetworkHandler {

    fun request(
        url: FinalUrl,
        force: Boolean,
        cacheControl: CacheControlParams,
        onFail: (msg: String) -> Unit,
        onSuccess: (payload: String, ageMs: Long) -> Unit
    )

    fun remove(url: FinalUrl)

    @Throws(IOException::class)
    fun evictAll()
}
