/*
 * Serializable sealed set of account views. isLogin is true only for Registration and DirectLogin,
 * and every other case passes false.
 */
package fi.hs.android.common.api.auth

import java.io.Serializable

sealed class SafeViewType(val isLogin: Boolean) : Serializable {

    /**
     * Only Paywall declares a companion object, and productTag and articleId default to null.
     */
    data class Paywall(val paywallType: String, val productTag: String? = null, val articleId: Long? = null) : SafeViewType(false) {
        companion object
    }

    data class SocialLogin(val provider: String, val token: String) : SafeViewType(false)

    data class DirectUrl(val url: String) : SafeViewType(false)

    object Registration : SafeViewType(true)
    object DirectLogin : SafeViewType(true)

    object Subscribe : SafeViewType(false)
    object SoftPaywall : SafeViewType(false)
    object Fue : SafeViewType(false)
}
