// Stand-in for info.ljungqvist.yaol (yaol 1.4.1): tuples, delegates and self reference.
package info.ljungqvist.yaol

import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

data class Data1<A>(val a: A)
data class Data2<A, B>(val a: A, val b: B)
data class Data3<A, B, C>(val a: A, val b: B, val c: C)
data class Data4<A, B, C, D>(val a: A, val b: B, val c: C, val d: D)
data class Data6<A, B, C, D, E, F>(val a: A, val b: B, val c: C, val d: D, val e: E, val f: F)

fun <A, B> data(a: A, b: B) = Data2(a, b)

/** Reads the value of the observable that [observable] gives on first use. */
fun <T> lazyWrapper(observable: () -> Observable<T>): ReadOnlyProperty<Any?, T> {
    val wrapped by lazy(observable)
    return ReadOnlyProperty { _, _ -> wrapped.value }
}

/** Reads and writes the value of the observable that [observable] gives on first use. */
fun <T> lazyMutableWrapper(observable: () -> MutableObservable<T>): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        val wrapped by lazy(observable)
        override fun getValue(thisRef: Any?, property: KProperty<*>): T = wrapped.value
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            wrapped.value = value
        }
    }

/** Gives [SelfReference.self], the value being built, to code that runs after it is built. */
class SelfReference<T> internal constructor() {
    private var built: T? = null
    private var isBuilt = false

    @Suppress("UNCHECKED_CAST")
    val self: T
        get() = if (isBuilt) built as T else throw IllegalStateException("self used before it was built")

    internal fun set(value: T) {
        built = value
        isBuilt = true
    }
}

fun <T> selfReference(build: SelfReference<T>.() -> T): T =
    SelfReference<T>().let { reference -> reference.build().also { reference.set(it) } }
