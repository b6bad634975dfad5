/*
 * Interface for property delegate providers, plus map, which converts each delegate a provider
 * creates through MappedDelegate.
 */
package com.fenravo.android

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

interface DelegateProvider<T, V> {
  operator fun provideDelegate(thisRef: Any?, prop: KProperty<*>): ReadWriteProperty<T, V>
}

fun <T, V, W> DelegateProvider<T, V>.map(
  mapping: (V) -> W,
  reverse: (W) -> V
): DelegateProvider<T, W> {
  return object : DelegateProvider<T, W> {
    override fun provideDelegate(thisRef: Any?, prop: KProperty<*>): ReadWriteProperty<T, W> {
      // this@map is the receiver provider, not this anonymous object.
      val provider = this@map
      val delegate = provider.provideDelegate(thisRef, prop)
      return MappedDelegate(delegate, mapping, reverse)
    }
  }
}
