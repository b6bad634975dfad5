/*
 * Volley request that delivers one parsed result to an RxJava 1 subscriber. Unsubscribing cancels
 * the request. A response is parsed by the given parser and delivered as onNext then onCompleted,
 * while errors go to RequestManager.handleError's listener.
 */
package fi.pridarel.core.gatling.utils

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser

import rx.Subscriber
import rx.functions.Func1
import rx.subscriptions.BooleanSubscription

open class ObservableRequest<T>(method: METHOD, url: String, private val subscriber: Subscriber<in T>, private val parser: Func1<NetworkResponse, T>) : Request<T>(method.volleyValue, url, RequestManager.handleError(url, subscriber)) {

    /**
     * Maps each constant to the Volley method code passed to the Request constructor.
     */
    enum class METHOD(val volleyValue: Int) {
        GET(Request.Method.GET),
        POST(Request.Method.POST),
        PUT(Request.Method.PUT),
        DELETE(Request.Method.DELETE),
        HEAD(Request.Method.HEAD),
        OPTIONS(Request.Method.OPTIONS),
        TRACE(Request.Method.TRACE),
        PATCH(Request.Method.PATCH)
    }

    companion object {
        val TAG = ObservableRequest::class.java.simpleName
    }

    /**
     * getHeaders returns this map itself, so entries added to it before sending go out with the
     * request.
     */
    private val headers: MutableMap<String, String> = HashMap()

    init {
        // Unsubscribing calls cancel(), after which Volley delivers no response.
        subscriber.add(BooleanSubscription.create {
            cancel()
        })
    }

    override fun deliverResponse(response: T) {
        subscriber.onNext(response)
        subscriber.onCompleted()
    }

    override fun getHeaders(): MutableMap<String, String> {
        return headers
    }

    /**
     * Parser failures, including OutOfMemoryError, become a ParseError for the error listener.
     */
    override fun parseNetworkResponse(response: NetworkResponse?): Response<T> {
        try {
            val parsed = parser.call(response)
            val entry = HttpHeaderParser.parseCacheHeaders(response)
            return Response.success(parsed, entry)
        } catch (e: Exception) {
            return Response.error(ParseError(e))
        } catch (e: OutOfMemoryError) {
            return Response.error(ParseError(e))
        }

    }

}
