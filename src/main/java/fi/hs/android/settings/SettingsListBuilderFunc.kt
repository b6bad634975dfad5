package fi.hs.android.settings

import fi.hs.android.recyclerviewsegment.Segment

/**
 * Adds the rows of one setting to the settings list, from its input [T].
 */
interface SettingsListBuilderFunc<T> : (Segment.SegmentTransaction, T) -> Unit

/**
 * The builders written as a block with the transaction as receiver (see [containsSegments]).
 */
typealias SegmentTransactionModifier<T> = SettingsListBuilderFunc<T>

/**
 * A builder that runs [block] on the transaction it is given.
 */
fun <T> containsSegments(block: Segment.SegmentTransaction.(T) -> Unit): SegmentTransactionModifier<T> =
    object : SegmentTransactionModifier<T> {
        override fun invoke(transaction: Segment.SegmentTransaction, data: T) = transaction.block(data)
    }
