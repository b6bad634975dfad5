/*
 * Adapts a NetworkClient to the Network interface by turning each request outcome into a
 * Network.Result. A request that never yields a response becomes FailedRequest, and a response
 * becomes Success or Failure depending on the path taken.
 */
package fi.hs.android.common.network

import fi.hs.android.common.api.network.Network
import java.io.IOException
import okhttp3.Request

fun network(client: NetworkClient): Network = object : Network {
    // The three lambdas map, in order, a request error, a non-successful response and a successful
    // response to their results.
    override fun async(request: Request, callback: (Network.Result) -> Unit): Network {
        client.request(request, { _, e -> callback(Network.Result.FailedRequest(request, e)) },
            { r -> callback(Network.Result.Response.Failure(r, request)) },
            { r -> callback(Network.Result.Response.Success(r, request)) })

        // Returns the same object so that calls can be chained.
        return this
    }

    override fun sync(request: Request): Network.Result =
        try {
            // Only IOException is turned into FailedRequest. Any other exception from syncRequest
            // reaches the caller.
            val response = client.syncRequest(request)
            if (response.isSuccessful) {
                Network.Result.Response.Success(response, request)
            } else {
                Network.Result.Response.Failure(response, request)
            }
        } catch (e: IOException) {
            Network.Result.FailedRequest(request, e)
        }
}
