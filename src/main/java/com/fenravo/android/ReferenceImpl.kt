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
    override fun equals(other: Any?) = isTrue((other as? Reference<*>)?.let { value == it.value })

    override fun hashCode() = value?.hashCode() ?: 0
}
