/*
 * Holds a DRM lookup result: either a string-to-string key map or an error with optional details.
 */
package fi.pridarel.core.mcc

import androidx.annotation.Keep

@Keep
sealed class DrmResponse {
   
   @Keep
   data class Drm(val emp: Map<String, String> ): DrmResponse()

   @Keep
   data class Error(val message: String? = null, val errors: List<ErrorContent>? = listOf(), val path: String? = null): DrmResponse()
}
