/*
 * Narrows Reference so its held value can also be reassigned.
 */
package com.fenravo.android

interface MutableReference<T> : Reference<T> {
    override var value: T
}
