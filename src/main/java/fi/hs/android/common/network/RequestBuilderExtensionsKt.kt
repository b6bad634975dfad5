/*
 * Adds no-argument put() and post() to Request.Builder, both sending one shared zero-length body.
 */
package fi.hs.android.common.network

import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

private val EMPTY_REQUEST = ByteArray(0).toRequestBody()

fun Request.Builder.put() = put(EMPTY_REQUEST)
fun Request.Builder.post() = post(EMPTY_REQUEST)
