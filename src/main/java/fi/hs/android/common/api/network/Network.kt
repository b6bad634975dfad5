package fi.hs.android.common.api.network

import java.io.IOException
import okhttp3.Request

/**
 * A proxy for network functionality.
 *
 * We don't want the rest of the system to know
 * what libs are used in the background for requesting
 * things from the internets, so everything has to be
 * done through a single interface that hides all that.
 *
 * Exposes a very simple API, only the things we actually need.
 *
 */
interface Network {

    /**
     * An asynchronous request that is evaluated at some point
     * in the future and returned through callback when it
     * finishes.
     *
     * @param request  The [Request] object to execute
     * @param callback Function to call when request evaluated
     *
     * @return self, for chaining
     */
    fun async(request: Request, callback: (Result) -> Unit): Network

    /**
     * A synchronous request that is evaluated immediately.
     *
     * @param request The [Request] to execute
     *
     * @return A [Result] object, indicating whether the evaluation was successful or not.
     */
    fun sync(request: Request): Result

    /**
     * Result from a synchronous request.
     *
     * A wrapper for exposing minimum functionality for an http request.
     *
     */
    sealed class Result {

        /** Request was successfully fulfilled & returned a response. */
        sealed class Response : Result() {

            /**
             * Response indicated that the request was unsuccessful.
             *
             * Indicates any request where the status code is not `2xx`.
             */
            data class Failure(val response: okhttp3.Response, val request: Request) : Response()

            /**
             * Response indicated that the request was successfully fulfilled.
             *
             * Indicates all requests where the status code is `2xx`.
             */
            data class Success(val response: okhttp3.Response, val request: Request) : Response()
        }

        /** Request failed with IOException. */
        data class FailedRequest(val request: Request, val e: IOException) : Result()
    }
}
