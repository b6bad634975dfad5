/*
 * Handles Volley errors for authentication requests by turning them into events on the RxJava
 * SingleEmitter. A missing HTTP status (0) becomes a NetworkException error. Any real status is
 * passed to AuthApiErrorHandler, and its mapped result is emitted as a success, so callers read
 * server-side rejections from the result code. Parse failures are emitted as errors.
 */
package fi.pridarel.authentication.api.internal

import com.android.volley.VolleyError

import fi.pridarel.core.authentication.data.AuthenticationResult
import fi.pridarel.core.base.utils.NetworkException

import io.reactivex.SingleEmitter

import java.io.UnsupportedEncodingException

import org.json.JSONException

internal object AuthErrorHandlerFunction: ((VolleyError, SingleEmitter<AuthenticationResult>) -> Unit) {
    override fun invoke(
        volleyError: VolleyError,
        listener: SingleEmitter<AuthenticationResult>
    ) {

        // Volley leaves networkResponse null when no HTTP response arrived, so 0 stands for no
        // response at all.
        val statusCode = volleyError.networkResponse?.statusCode ?: 0
        val body =
            if (volleyError.networkResponse?.data == null
            ) "" else String(
                volleyError.networkResponse?.data ?: ByteArray(0),
                Charsets.UTF_8
            )
        val message = "Error loading url, status: $statusCode error: $volleyError, $body"

        // A disposed emitter has no subscriber, so nothing is emitted.
        if (!listener.isDisposed) {
            when (statusCode) {
                0 -> listener.onError(NetworkException(""))
                else -> {
                    val loadingMessage = "Error Loading url, status: " + statusCode + " error: " + volleyError
                    if (!listener.isDisposed) {
                        // A 4xx status with a known errorKey reaches the subscriber through
                        // onSuccess, not onError.
                        try {
                            listener.onSuccess(
                                AuthApiErrorHandler.mapVolleyErrorToAuthenticationResult(
                                    statusCode,
                                    volleyError
                                )
                            )
                        } catch (e: JSONException) {
                            // A malformed 4xx body ends the Single with the JSONException itself.
                            listener.onError(e)
                        } catch (e: UnsupportedEncodingException) {
                            listener.onError(e)
                        }
                    }
                }
            }
        }
    }

}
