/*
 * Forwards each read and write of a delegated property to the getter and setter lambdas, called on
 * the owning object with the fixed name; the KProperty argument is not used.
 */
package com.fenravo.android

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

open class KeyValueProperty<T, V>(
    val name: String,
    val getter: T.(String) -> V,
    val setter: T.(String, V) -> Unit
) :
    ReadWriteProperty<T, V> {
    override fun getValue(thisRef: T, property: KProperty<*>): V {
        return thisRef.getter(name)
    }

    override fun setValue(thisRef: T, property: KProperty<*>, value: V) {
        thisRef.setter(name, value)
    }
}
