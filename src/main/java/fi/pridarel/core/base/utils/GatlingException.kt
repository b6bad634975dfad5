/*
 * Runtime error carrying a player error type and, optionally, the Volley response behind it.
 */
package fi.pridarel.core.base.utils

import com.android.volley.NetworkResponse

class GatlingException(val type: PlayerErrorEvent.Type, message: String,
                       cause: Throwable?, val response: NetworkResponse?) : RuntimeException(message, cause) {

}
