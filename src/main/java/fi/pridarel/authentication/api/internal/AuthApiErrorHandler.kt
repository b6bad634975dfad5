/*
 * Maps a failed authentication HTTP response to an AuthenticationResult code, using the server's
 * JSON error body when the status is a client error. For statuses 400 to 499 the body is decoded
 * as UTF-8 and read as one JSON value. Its "errorKey" string is then matched against a fixed set
 * of server keys. Every other status, and every body without a usable key, becomes
 * BAD_RESPONSE_FROM_SERVER. JSON syntax errors are not caught here and pass to the caller.
 */
package fi.pridarel.authentication.api.internal

import com.android.volley.VolleyError

import fi.pridarel.core.authentication.data.AuthenticationResult
import fi.pridarel.core.authentication.data.AuthenticationResultCode

import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

class AuthApiErrorHandler {

    companion object {

        /**
         * Returns a result whose only set field is the code. For example, status 401 with body
         * {"errorKey":"USER_NOT_FOUND"} gives WRONG_CREDENTIALS, while status 500 gives
         * BAD_RESPONSE_FROM_SERVER without reading the body.
         */
        @Throws(JSONException::class)
        fun mapVolleyErrorToAuthenticationResult(
            networkResponseStatusCode: Int,
            volleyError: VolleyError
        ): AuthenticationResult {

            return when (networkResponseStatusCode) {
                // The error value is returned with the response from server as a json and it will be used to differentiate different errors.
                // Only responses with an http code between 400-499 are parsed for it.
                in 400..499 -> {

                    val json = volleyError.networkResponse.data.toString(Charsets.UTF_8)
                    val tokener = JSONTokener(json)
                    // nextValue reads only the first JSON value, so any text after it is ignored.
                    // An empty or malformed body throws JSONException, which this method declares.
                    val errorValue = tokener.nextValue()
                    // The body must be a JSON object; any other top-level value gives BAD_RESPONSE_FROM_SERVER.
                    val obj = errorValue as? JSONObject
                        ?: return AuthenticationResult(code = AuthenticationResultCode.BAD_RESPONSE_FROM_SERVER)

                    // A missing or empty errorKey is treated as an unreadable response, not as an
                    // unknown error.
                    if (obj.has("errorKey") && !obj.getString("errorKey").isEmpty()) {
                        // Any key not listed below, such as a new server key, falls to
                        // UNCATEGORIED_SERVER_ERROR, so callers still get a code.
                        when (obj.getString("errorKey")) {
                            "USERNAME_ALREADY_TAKEN" -> AuthenticationResult(
                                code = AuthenticationResultCode.ALREADY_REGISTERED
                            )

                            "UNCONFIRMED_ACCOUNT" -> AuthenticationResult(
                                code = AuthenticationResultCode.EMAIL_NOT_CONFIRMED
                            )
                            "GOOGLE_NOT_LINKED" -> AuthenticationResult(
                                code = AuthenticationResultCode.GOOGLE_NEED_LINKING
                            )

                            "FB_NOT_LINKED" -> AuthenticationResult(
                                code = AuthenticationResultCode.FB_NEED_LINKING
                            )
                            "FB_AUTH_FAILED_NO_FENRAVO_ACCOUNT" -> AuthenticationResult(
                                code = AuthenticationResultCode.FB_NO_FENRAVO_ACCOUNT_FOUND_WITH_EMAIL
                            )

                            "GOOGLE_AUTH_FAILED_NO_FENRAVO_ACCOUNT" -> AuthenticationResult(
                                code = AuthenticationResultCode.GOOGLE_NO_FENRAVO_ACCOUNT_FOUND_WITH_EMAIL
                            )

                            "USER_NOT_FOUND" -> AuthenticationResult(
                                code = AuthenticationResultCode.WRONG_CREDENTIALS
                            )

                            "ACCOUNT_NOT_FOUND" -> AuthenticationResult(
                                code = AuthenticationResultCode.ACCOUNT_NOT_FOUND
                            )

                            "DISABLED_ACCOUNT" -> AuthenticationResult(
                                code = AuthenticationResultCode.DISABLED_ACCOUNT
                            )

                            "INVALID_CLIENT" -> AuthenticationResult(
                                code = AuthenticationResultCode.BAD_API_KEYS
                            )

                            else -> AuthenticationResult(
                                code = AuthenticationResultCode.UNCATEGORIED_SERVER_ERROR
                            )
                        }
                    } else {
                        // constructs a generic error
                        AuthenticationResult(code = AuthenticationResultCode.BAD_RESPONSE_FROM_SERVER)
                    }
                }

                else -> {
                    // constructs a generic error
                    AuthenticationResult(code = AuthenticationResultCode.BAD_RESPONSE_FROM_SERVER)
                }
            }
        }
    }

}
