/*
 * Parses a login or token response into an AuthenticationResult. Both "accessToken" and
 * "refreshToken" are required. Optional "missingAcceptTerms" and "missingSAdData" arrays are
 * mapped onto the matching enum constants by their value strings. If either list ends up
 * non-empty, the code is MISSING_DATA instead of SUCCESS. JSON failures go to
 * BR.handleExceptionFromParsing.
 */
package fi.pridarel.authentication.api.internal

import fi.hs.android.tag.BR
import fi.pridarel.core.authentication.data.AuthenticationResult
import fi.pridarel.core.authentication.data.AuthenticationResultCode
import fi.pridarel.core.authentication.data.MissingAcceptTerms
import fi.pridarel.core.authentication.data.MissingSAdData
import fi.pridarel.core.authentication.data.FenravoToken

import io.reactivex.SingleEmitter

import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

object LoginParser: ((String, SingleEmitter<AuthenticationResult>) -> Unit) {
    override fun invoke(
        response: String,
        listener: SingleEmitter<AuthenticationResult>
    ) {
        try {
            val tokener = JSONTokener(response)
            // A body whose top-level value is not an object is treated like malformed JSON.
            val obj = tokener.nextValue() as? JSONObject
                ?: throw JSONException("Response is not a JSON object")
            // A missing accessToken or refreshToken throws here, so no partial token is ever
            // emitted.
            val accessToken = obj.getString("accessToken")
            val refreshToken = obj.getString("refreshToken")

            val token = FenravoToken(
                accessToken = accessToken,
                refreshToken = refreshToken
            )

            // A missing accountId becomes "" rather than failing the parse.
            val accountId = obj.optString("accountId", "")

            val missingTerms = mutableListOf<MissingAcceptTerms>()
            val missingData = mutableListOf<MissingSAdData>()

            if (obj.has("missingAcceptTerms")) {
                val missingTermsJsonArray = obj.getJSONArray("missingAcceptTerms")
                // When the array length is 0 the range is 0..-1, so the loop body never runs.
                for (i in 0..missingTermsJsonArray.length() - 1) {
                    val mobileTermsRaw = missingTermsJsonArray.getString(i)
                    // Strings that match no enum value are dropped. For example, ["a", "unknown"]
                    // adds only the constant whose value is "a".
                    val value = MissingAcceptTerms.values()
                        .find { it.value == mobileTermsRaw }
                    // Only recognised values are kept, so an array of unknown strings still counts
                    // as no missing terms.
                    if (value != null) {
                        missingTerms.add(value)
                    }
                }
            }

            if (obj.has("missingSAdData")) {
                val missingDataJsonArray = obj.getJSONArray("missingSAdData")
                for (i in 0..missingDataJsonArray.length() - 1) {
                    val missingTermsRaw = missingDataJsonArray.getString(i)
                    // As with the terms, a string matching no MissingSAdData value is skipped.
                    val value = MissingSAdData.values()
                        .find { it.value == missingTermsRaw }
                    if (value != null) {
                        missingData.add(value)
                    }
                }
            }

            // The code depends only on the recognised entries. One matched missing term gives
            // MISSING_DATA, while absent or entirely unknown arrays give SUCCESS. Either way, the
            // tokens are included.
            val result = AuthenticationResult(
                code = if (missingTerms.isNullOrEmpty() && missingData.isNullOrEmpty()) {
                    AuthenticationResultCode.SUCCESS
                } else {
                    AuthenticationResultCode.MISSING_DATA
                },
                fenravoToken = token,
                accountId = accountId,
                missingAcceptTerms = missingTerms,
                missingSAdData = missingData
            )

            // The result is emitted only while a subscriber is still attached.
            if (!listener.isDisposed) {
                listener.onSuccess(result)
            }
        } catch (e: JSONException) {
            BR.handleExceptionFromParsing(listener)
        }
    }

}
