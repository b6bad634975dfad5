/*
 * Token session contract with callback results: login reports success as a Boolean, while token
 * and refreshToken deliver a token string or null.
 */
package fi.hs.android.common.api.auth

import com.fenravo.android.time.Timestamp

import fi.hs.android.common.api.model.AnalyticsMetadata

interface SafeManager {
    fun login(refreshToken: String, channel: LoginChannel, analyticsMetadata: AnalyticsMetadata?, callback: (Boolean) -> Unit)
    fun token(forceRefresh: Boolean = false, callback: (String?) -> Unit)
    fun refreshToken(callback: ((String?) -> Unit)? = null)
    fun logout()
    /**
     * Absolute expiry time of the token, or null.
     */
    val tokenExpiry: Timestamp.AbsoluteTime?
}
