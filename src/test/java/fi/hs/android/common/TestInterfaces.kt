package fi.hs.android.common

import com.fenravo.android.time.Duration
import com.fenravo.android.time.seconds
import java.lang.reflect.Proxy

/**
 * An interface as a test needs it only in passing: flags answer false, numbers 0, durations zero,
 * enums their first value, interfaces another such object, everything else null.
 */
inline fun <reified T> unused(vararg answers: Pair<String, Any?>): T = unused(T::class.java, answers.toMap())

/** As [unused], with [answers] by member name (a property by its getter, e.g. "getId"). */
@Suppress("UNCHECKED_CAST")
fun <T> unused(type: Class<T>, answers: Map<String, Any?> = emptyMap()): T =
    Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
        val returned = method.returnType
        when {
            method.name in answers -> answers[method.name]
            returned == java.lang.Boolean.TYPE -> false
            returned == Integer.TYPE -> 0
            returned == java.lang.Long.TYPE -> 0L
            returned == Duration::class.java -> 0.seconds
            returned.isEnum -> returned.enumConstants[0]
            returned.isInterface -> unused(returned)
            else -> null
        }
    } as T
