/*
 * Holds the method, URL, parameters and headers of one authentication call. It also bridges
 * Volley's callbacks to the parser or error function given for this request, passing them the
 * request's SingleEmitter.
 */
package fi.pridarel.authentication.api.internal

import com.android.volley.Response
import com.android.volley.VolleyError

import io.reactivex.SingleEmitter

internal abstract class AuthRequest<T>(
    val method: Int,
    val url: String,
    responseFunction: (String, SingleEmitter<T>) -> Unit,
    errorFunction: (VolleyError, SingleEmitter<T>) -> Unit
) {
    val TAG = AuthRequests::class.java.simpleName

    /**
     * Must be assigned before Volley calls either listener below. Otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: SingleEmitter<T>

    /**
     * Volley gives only the body string, so the emitter is added here from the listener field.
     */
    val responseListener =
        Response.Listener<String> { response ->
            responseFunction(response, listener)
        }

    val errorListener =
        Response.ErrorListener {
            errorFunction(it, listener)
        }

    abstract fun parameters(): Map<String, String>
    abstract fun headers(): Map<String, String>
}
