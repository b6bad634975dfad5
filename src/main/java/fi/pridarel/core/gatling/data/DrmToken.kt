package fi.pridarel.core.gatling.data

import org.json.JSONObject
import java.io.Serializable

/**
 * The DRM access token of one media: where its stream is and where its Widevine licence is asked
 * for, or why there is none.
 */
sealed class DrmToken : Serializable {

    data class Success(val mediaLocatorUrl: String, val widewineLicenseServerUrl: String) : DrmToken()

    data class Error(val message: String?) : DrmToken() {
        companion object {
            @JvmField
            val BAD_DRM_TOKEN = Error("Bad DRM token")
        }
    }

    fun isValid(): Boolean = this is Success

    companion object {
        /**
         * Reads {"mediaLocator": "...", "licenseServerUrl": "..."}; a token without both is an
         * Error carrying the answer's "message".
         */
        @JvmStatic
        fun parse(json: JSONObject): DrmToken {
            val locator = json.optString("mediaLocator", "")
            val license = json.optString("licenseServerUrl", "")
            return if (locator.isNotBlank() && license.isNotBlank()) {
                Success(locator, license)
            } else {
                Error(json.optString("message", "").ifBlank { null })
            }
        }
    }
}
