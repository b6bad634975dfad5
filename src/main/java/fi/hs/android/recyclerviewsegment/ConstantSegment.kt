/*
 * A segment whose observable holds a fixed Unit, so update ignores that value and runs the
 * subclass's init with the transaction as its receiver.
 */
package fi.hs.android.recyclerviewsegment

import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable

/**
 * Segment that may only initialize its delegates once.
 */
public abstract class ConstantSegment : Segment<Unit>() {

    final override val observable: Observable<Unit> = immutableObservable(Unit)

    final override val update: (SegmentTransaction, Unit) -> Unit = { transaction, _ -> init(transaction) }

    abstract val init: SegmentTransaction.() -> Unit
}
