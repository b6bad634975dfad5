/*
 * Runs HTTP requests through one Volley queue with a 5 MiB disk cache, and reports through
 * networkRequestSuccess whether recent requests reached the network. doGet2 builds a cold
 * Observable: each subscription, on the "web-requests" handler thread, creates a GET
 * ObservableRequest bound to that subscriber, tags it with the X-UA header and passes it to
 * doRequest. doRequest gives the request a 10-second timeout with no retries and queues it. The
 * response body is decoded by UTF_8_STRING_PARSER and then by the caller's parser, and the result
 * comes back as an RxJava 2 Observable.
 */
package fi.pridarel.core.gatling.utils

import android.content.Context
import android.os.Handler
import android.os.HandlerThread

import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkError
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.TimeoutError
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack

import hu.akarnokd.rxjava.interop.RxJavaInterop

import java.io.File
import java.net.CookieHandler

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.subjects.BehaviorSubject

class RequestManager(context: Context, agent: String) {

    private val queue: RequestQueue
    /**
     * The subject starts at true, so new observers see success before any request runs;
     * distinctUntilChanged emits only flips, so a run of successes emits once.
     */
    private val networkRequestSuccessSubject: BehaviorSubject<Boolean> = BehaviorSubject.create(true)
    val networkRequestSuccess: Observable<Boolean> = networkRequestSuccessSubject
            .distinctUntilChanged()
    private val bgHandler: Handler
    private val userAgent: String

    init {
        // The appended " (" leaves the details part empty when http.agent has none
        val httpAgent = System.getProperty("http.agent") + " ("
        // Keeps the bracketed details of http.agent. For "Dalvik/2.1.0 (Linux; Android 10)" and
        // agent "App/1", the cut from the first " (" up to the appended " (" gives "App/1 (Linux;
        // Android 10)".
        userAgent = agent + httpAgent.substring(httpAgent.indexOf(" ("), httpAgent.length - 2)
        // This sets the handler for the whole process, so HurlStack's connections store and send
        // cookies through PridarelCookieManager.
        CookieHandler.setDefault(PridarelCookieManager(context))
        queue = RequestQueue(DiskBasedCache(File(context.cacheDir, "volley"), 5 * 1024 * 1024), object : BasicNetwork(HurlStack()) {
            override fun performRequest(request: Request<*>): NetworkResponse {
                try {
                    // Every attempt first resets the flag to true; only network and timeout errors
                    // set it to false, and other failures leave it true.
                    networkRequestSuccessSubject.onNext(true)
                    return super.performRequest(request)
                } catch (err: OutOfMemoryError) {
                    // Rethrown as a VolleyError, the memory failure reaches the request's error
                    // listener like any other failed request.
                    throw ParseError(err)
                } catch (err: NetworkError) {
                    networkRequestSuccessSubject.onNext(false)
                    throw err
                } catch (err: TimeoutError) {
                    networkRequestSuccessSubject.onNext(false)
                    throw err
                }
            }
        })
        queue.start()
        val bgThread = HandlerThread("web-requests")
        bgThread.start()
        // doGet2 subscribes on this looper, so building and queueing requests happens on this
        // thread.
        bgHandler = Handler(bgThread.looper)
    }

    private val TIMEOUT_MS = 10000

    fun <T> doGet2(url: String, parser: (String) -> T, priority: Request.Priority): io.reactivex.Observable<T> {
        val requestFactory = Func1<Subscriber<in T>, ObservableRequest<T>> { subscriber ->
            object : ObservableRequest<T>(ObservableRequest.METHOD.GET, url, subscriber, Func1<NetworkResponse, T> { networkResponse ->
                val str = UTF_8_STRING_PARSER.call(networkResponse)
                parser(str)
            }) {
                // Volley serves queued requests by this priority before their order of arrival.
                override fun getPriority(): Request.Priority = priority
            }
        }

        val observable = Observable.create(object : Observable.OnSubscribe<T> {
            override fun call(subscriber: Subscriber<in T>) {
                val r = requestFactory.call(subscriber)
                // Each subscription makes a new request, so subscribing twice sends two GETs.
                r.headers.put("X-UA", userAgent)
                doRequest(r)
            }
        })
        return RxJavaInterop.toV2Observable(observable.subscribeOn(AndroidSchedulers.from(bgHandler.looper)))
    }

    fun doRequest(request: Request<*>) {
        // A retry count of 0 means one attempt that fails after 10000 ms.
        request.setRetryPolicy(DefaultRetryPolicy(
                TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        queue.add(request)
    }

    val UTF_8_STRING_PARSER: Func1<NetworkResponse, String> = Utf8StringParser

    companion object {
        /**
         * The error listener of a request to [url]: it ends [subscriber] with the failure.
         */
        fun handleError(url: String, subscriber: Subscriber<*>): Response.ErrorListener =
            ErrorResponseListener(url, subscriber)
    }
}
