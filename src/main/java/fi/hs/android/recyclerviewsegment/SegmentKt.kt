/*
 * Builds anonymous Segment subclasses from lambdas, and Java callers reach these as static methods
 * of SegmentKt.
 */
@file:JvmName("SegmentKt")

package fi.hs.android.recyclerviewsegment

import info.ljungqvist.yaol.Observable

fun constantSegment(init: Segment.SegmentTransaction.() -> Unit): ConstantSegment = object : ConstantSegment() {
    override val init = init
}


fun <T> observableSegment(observable: Observable<T>, update: Segment.SegmentTransaction.(T) -> Unit): Segment<T> =
        object : Segment<T>() {
            override val observable = observable
            override val update = update
        }
