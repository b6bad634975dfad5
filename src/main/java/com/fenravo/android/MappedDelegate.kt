/*
 * Adapts a V-typed property delegate to type W: reads pass through mapping, and writes pass
 * through reverse before storing.
 */
package com.fenravo.android

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class MappedDelegate<T, V, W>(
  private val delegate: ReadWriteProperty<T, V>,
  private val mapping: (V) -> W,
  private val reverse: (W) -> V
) : ReadWriteProperty<T, W> {

  override fun getValue(thisRef: T, property: KProperty<*>): W {
    val rawValue = delegate.getValue(thisRef, property)
    return mapping(rawValue)
  }

  override fun setValue(thisRef: T, property: KProperty<*>, value: W) {
    // A value read back equals the one written only when mapping undoes reverse.
    delegate.setValue(thisRef, property, reverse(value))
  }

}
