package com.fenravo.android

import com.fenravo.android.extensions.isTrue

/**
 * Base for holders that compare and hash by held value alone.
 */
internal abstract class ReferenceImpl<T> : Reference<T> {
    override fun toString() = "Reference[$value]"

    /**
     * Equal to any Reference implementation holding an equal value.
     */
    override fun equals(other: Any?) = (other as? Reference<*>)?.let { value == it.value }.isTrue()

    override fun hashCode() = value?.hashCode() ?: 0
}

/**
 * A read-only holder of [value].
 */
fun <T> reference(value: T): Reference<T> = object : ReferenceImpl<T>() {
    override val value: T = value
}

/**
 * A holder of [value] that may be replaced later.
 */
fun <T> mutableReference(value: T): MutableReference<T> = object : ReferenceImpl<T>(), MutableReference<T> {
    override var value: T = value
}
