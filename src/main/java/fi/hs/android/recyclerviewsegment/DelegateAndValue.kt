/*
 * Pairs a value with the delegate that binds it.
 */
package fi.hs.android.recyclerviewsegment

data class DelegateAndValue<T, B: SegmentAdapterViewHolder>(
    val delegate: Delegate<in T, B>,
    val value: T
) {
    /**
     * The cast is not checked, so the holder must come from this delegate.
     */
    @Suppress("UNCHECKED_CAST")
    fun onBind(holder: SegmentAdapterViewHolder) = delegate.onBind(holder as B, value)
}
