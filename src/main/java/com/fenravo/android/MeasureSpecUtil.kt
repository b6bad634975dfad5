/*
 * Wraps a packed measure spec int in MeasureSpec for decoding and printing.
 */
package com.fenravo.android

fun Int.toMeasureSpec() = MeasureSpec(this)
