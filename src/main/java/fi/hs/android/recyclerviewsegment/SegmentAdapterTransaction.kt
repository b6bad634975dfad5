/*
 * Applies a body of edits to an adapter's content and then calls notifyDataSetChanged once, with
 * no per-item change events.
 */
package fi.hs.android.recyclerviewsegment

class SegmentAdapterTransaction(private val adapter: SegmentAdapter,
                                private val body: (SegmentAdapterTransaction) -> Unit) {

    fun execute() {
        body(this)
        adapter.notifyDataSetChanged()
    }

    fun <U> add(delegate: Delegate<in U, *>, value: U, at: Int? = null): Unit = addAll(delegate, listOf(value), startingAt = at)

    fun <U> addAll(delegate: Delegate<in U, *>, values: List<U>, startingAt: Int? = null) {
        // By default items go at the end, and a start past the size also appends because take and
        // drop clamp.
        val separator = startingAt ?: adapter.content.size
        adapter.content = adapter.content.take(separator) +
                values.map { DelegateAndValue(delegate, it) } +
                adapter.content.drop(separator)
        // For onCreateViewHolder, only the first delegate seen for an id is kept.
        if (!adapter.types.containsKey(delegate.id)) adapter.types += (delegate.id to delegate)
    }

    fun remove(index: Int): Unit = removeRange(index, itemCount = 1)

    fun removeRange(index: Int, itemCount: Int? = null) {
        // A null count removes to the end: size 5 and index 2 give n = 3.
        val n = itemCount ?: adapter.content.size - index
        if (n > 0) adapter.content = adapter.content.take(index) + adapter.content.drop(index + n)
    }

}
