package com.fenravo.android

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The delegate reads and writes one fixed key on T. A top-level property with no explicit key gets
 * "null.<property>".
 */
open class KeyValueDelegateProvider<T, V>(
    val getter: T.(String) -> V,
    val setter: T.(String, V) -> Unit,
    val key: String? = null
) :
    DelegateProvider<T, V> {
    // Without an explicit key, the owner's qualified class name plus the property name is used
    override fun provideDelegate(thisRef: Any?, prop: KProperty<*>): ReadWriteProperty<T, V> =
        KeyValueProperty<T, V>(key ?: (thisRef?.let { "${it::class.qualifiedName}.${prop.name}" } ?: "null.${prop.name}"), getter, setter)
}
