package fi.hs.android.common

import com.fenravo.android.time.Duration
import com.fenravo.android.time.seconds
import java.lang.reflect.Proxy

/**
 * An interface as a test needs it only in passing: flags answer false, numbers 0, durations zero,
 * enums their first value, interfaces another such object, everything else null.
 */
inline fun <reified T> unused(): T = unused(T::class.java)

@Suppress("UNCHECKED_CAST")
fun <T> unused(type: Class<T>): T =
    Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
        val returned = method.returnType
        when {
            returned == java.lang.Boolean.TYPE -> false
            returned == Integer.TYPE -> 0
            returned == java.lang.Long.TYPE -> 0L
            returned == Duration::class.java -> 0.seconds
            returned.isEnum -> returned.enumConstants[0]
            returned.isInterface -> unused(returned)
            else -> null
        }
    } as T
