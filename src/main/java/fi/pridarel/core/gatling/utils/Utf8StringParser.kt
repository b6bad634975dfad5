/*
 * Decodes a Volley response body using the charset named in its Content-Type header, or UTF-8 when
 * none is given, e.g. "text/plain; charset=ISO-8859-1" decodes as ISO-8859-1.
 */
package fi.pridarel.core.gatling.utils

import com.android.volley.NetworkResponse
import com.android.volley.toolbox.HttpHeaderParser

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

import rx.functions.Func1

object Utf8StringParser : Func1<NetworkResponse, String> {
    override fun call(networkResponse: NetworkResponse): String {
        return try {
            String(networkResponse.data, Charset.forName(HttpHeaderParser.parseCharset(networkResponse.headers, "UTF-8")))
        } catch (e: UnsupportedEncodingException) {
            String(networkResponse.data)
        }
    }
}
