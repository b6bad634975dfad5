package fi.hs.android.common

import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.mutableObservable
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

/**
 * An implementation of the interface [T] for the parts of the app that a test does not exercise:
 * each call answers a neutral value (false, 0, "", an empty collection, the first enum constant,
 * an observable of such a value, or another such implementation); [answers] set the answer of a
 * method by its JVM name.
 */
inline fun <reified T : Any> inert(vararg answers: Pair<String, Any?>): T = inert(T::class.java, answers.toMap())

@Suppress("UNCHECKED_CAST")
fun <T> inert(type: Class<T>, answers: Map<String, Any?> = emptyMap()): T =
    Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
        when (method.name) {
            in answers -> answers[method.name]
            "toString" -> "inert ${type.simpleName}"
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.firstOrNull()
            else -> neutral(method.genericReturnType)
        }
    } as T

private fun neutral(type: Type): Any? {
    if (type is WildcardType) return neutral(type.upperBounds.first())
    val raw = ((type as? ParameterizedType)?.rawType ?: type) as? Class<*> ?: return null
    val argument = (type as? ParameterizedType)?.actualTypeArguments?.firstOrNull()
    return when {
        raw == java.lang.Boolean.TYPE || raw == java.lang.Boolean::class.java -> false
        raw == Integer.TYPE || raw == Integer::class.java -> 0
        raw == java.lang.Long.TYPE || raw == java.lang.Long::class.java -> 0L
        raw == java.lang.Double.TYPE || raw == java.lang.Double::class.java -> 0.0
        raw == java.lang.Float.TYPE || raw == java.lang.Float::class.java -> 0f
        raw == String::class.java -> ""
        raw == Unit::class.java -> Unit
        raw == List::class.java || raw == Collection::class.java -> emptyList<Any>()
        raw == Set::class.java -> emptySet<Any>()
        raw == Map::class.java -> emptyMap<Any, Any>()
        Observable::class.java.isAssignableFrom(raw) -> mutableObservable(argument?.let(::neutral))
        raw.isEnum -> raw.enumConstants.first()
        raw.isInterface -> inert(raw)
        else -> null
    }
}
