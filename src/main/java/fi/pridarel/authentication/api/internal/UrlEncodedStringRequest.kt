/*
 * Adapts an AuthRequest to Volley's StringRequest. Headers and form parameters come from the
 * wrapped AuthRequest, and the body is declared as a UTF-8 URL-encoded form.
 */
package fi.pridarel.authentication.api.internal

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

internal class UrlEncodedStringRequest(
    private val authRequest: AuthRequest<*>,
    method: Int,
    url: String?,
    listener: Response.Listener<String?>?,
    errorListener: Response.ErrorListener?
) : StringRequest(method, url, listener, errorListener) {

    /**
     * StringRequest's base getBody builds the body from getParams, so the body is made from
     * authRequest.parameters().
     */
    override fun getBody(): ByteArray = super.getBody()

    override fun getBodyContentType(): String {
        return "application/x-www-form-urlencoded;charset=UTF-8"
    }

    override fun getHeaders(): Map<String, String> = authRequest.headers()

    /**
     * Volley calls this whenever it builds the body, so parameters() must be ready before the
     * request is sent.
     */
    override fun getParams(): Map<String, String> = authRequest.parameters()

}
