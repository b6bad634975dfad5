@file:JvmName("NetworkKt")

package fi.hs.android.common.api.network

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.Response

val MEDIA_TYPE_JSON: MediaType = "application/json; charset=utf-8".toMediaType()

fun Request.async(network: Network, callback: (Network.Result) -> Unit): Network = network.async(this, callback)

fun Request.sync(network: Network): Network.Result = network.sync(this)

/**
 * Sends the request without waiting for its result; the response is closed unread.
 */
fun Request.send(network: Network) {
    network.async(this) { result ->
        when (result) {
            is Network.Result.Response.Success -> result.response.close()
            is Network.Result.Response.Failure -> result.response.close()
            is Network.Result.FailedRequest -> Unit
        }
    }
}

/**
 * Runs the call in the background and hands its outcome to [callback] as a [Network.Result].
 */
fun Call.enqueue(callback: (Network.Result) -> Unit) {
    val request = request()
    enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) = callback(Network.Result.FailedRequest(request, e))

        override fun onResponse(call: Call, response: Response) = callback(
            if (response.isSuccessful) Network.Result.Response.Success(response, request)
            else Network.Result.Response.Failure(response, request)
        )
    })
}
