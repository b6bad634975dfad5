/*
 * Turns plain lambdas into Kotlin property delegates. The read-write pair either passes the
 * receiver through or ignores it. The read-only helpers call the getter on every access.
 * weakDelegate caches the getter's result weakly and computes it again once the cache has been
 * cleared.
 */
package com.fenravo.android

import java.lang.ref.WeakReference
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty0

/**
 * The receiver reaches both lambdas, but the property metadata is never used.
 */
fun <T, V> readWriteProperty(getter: (T) -> V, setter: (T, V) -> Unit): ReadWriteProperty<T, V> =
        object : ReadWriteProperty<T, V> {
            override fun getValue(thisRef: T, property: KProperty<*>) = getter(thisRef)
            override fun setValue(thisRef: T, property: KProperty<*>, value: V) = setter(thisRef, value)
        }

/**
 * Ignores the receiver, so a single delegate behaves the same on every object it is attached to.
 */
fun <V> readWriteProperty(getter: () -> V, setter: (V) -> Unit): ReadWriteProperty<Any, V> =
        object : ReadWriteProperty<Any, V> {
            override fun getValue(thisRef: Any, property: KProperty<*>) = getter()
            override fun setValue(thisRef: Any, property: KProperty<*>, value: V) = setter(value)
        }

/**
 * Reads the bound property on every access and caches nothing.
 */
fun <V> readOnlyProperty(property: KProperty0<V>): ReadOnlyProperty<Any?, V> = readOnlyPropertyUnbound(property::get)

fun <T, V> readOnlyProperty(getter: (T) -> V): ReadOnlyProperty<T, V> = ReadOnlyProperty { t, _ -> getter(t) }

fun <V> readOnlyPropertyUnbound(getter: () -> V): ReadOnlyProperty<Any?, V> = ReadOnlyProperty { _, _ -> getter() }

fun <T, V> weakDelegate(getter: (T) -> V): ReadOnlyProperty<T, V> =
        object : ReadOnlyProperty<T, V> {
            // Wrapping the value in a Reference lets a null result be cached, because a null from
            // ref.get() only means the wrapper was cleared or never set.
            var ref: WeakReference<Reference<V>>? = null

            override fun getValue(thisRef: T, property: KProperty<*>): V {
                // a cached reference is reused even when it holds null
                val cached = ref?.get()
                return if (cached == null) {
                    // The new wrapper is held only through this WeakReference, so it can be
                    // collected at any GC, after which the getter runs again.
                    getter(thisRef).apply {
                        ref = WeakReference(reference(this))
                    }
                } else cached.value
            }
        }
