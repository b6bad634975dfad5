/*
 * Turns a Volley request failure into a GatlingException that ends an Rx subscriber. A 404 status
 * maps to NotFound, a 403 to Forbidden, and any other status to BadRequest.
 */
package fi.pridarel.core.gatling.utils

import com.android.volley.Response
import com.android.volley.VolleyError

import fi.pridarel.core.base.utils.GatlingException
import fi.pridarel.core.base.utils.PlayerErrorEvent

import rx.Subscriber

class ErrorResponseListener(private val url: String, private val subscriber: Subscriber<*>) : Response.ErrorListener {

    override fun onErrorResponse(e: VolleyError?) {
        var code = PlayerErrorEvent.Type.BadRequest
        val networkResponse = e?.networkResponse
        // A null error or one without a network response counts as status 0, so the message reads
        // "HTTP 0 for" the url and the type stays BadRequest.
        val statusCode = networkResponse?.statusCode ?: 0
        val s = "HTTP $statusCode for $url"
        when (statusCode) {
            404 -> {
                code = PlayerErrorEvent.Type.NotFound
            }
            403 -> {
                code = PlayerErrorEvent.Type.Forbidden
            }
        }
        subscriber.onError(GatlingException(code, s, e, networkResponse))
    }
}
