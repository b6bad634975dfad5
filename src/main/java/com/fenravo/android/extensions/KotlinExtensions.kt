/*
 * Shared helpers: no-op lambdas, a Stack peek that returns null when empty, and setTo, which
 * stores a value in a property and returns it.
 */
package com.fenravo.android.extensions

import java.util.Stack

import kotlin.reflect.KMutableProperty0

val noOp: () -> Unit = {}
val noOp1: (Any?) -> Unit = {}
val noOp2: (Any?, Any?) -> Unit = { _, _ -> }
val noOp3: (Any?, Any?, Any?) -> Unit = { _, _, _ -> }

fun <T> Stack<T>.peekOrNull(): T? = if (empty()) null else peek()

infix fun <T> T.setTo(property: KMutableProperty0<in T>): T {
    property.set(this)

    return this
}
