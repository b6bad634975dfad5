/*
 * Drives a RecyclerView from a flat list of delegate–value pairs that SegmentAdapterTransaction
 * edits. Every write to content goes through contentObservable, so itemCountObservable and count
 * follow it. A transaction records each delegate in types under its id, which onCreateViewHolder
 * later reads, and then notifies one full data change. In infinite mode every position wraps
 * modulo the real size, and lifecycle callbacks reach the segment or holder first and then each
 * listener.
 */
package fi.hs.android.recyclerviewsegment

import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.fenravo.android.isNonNull
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.mutableObservable

class SegmentAdapter(private val segment: Segment<*>, component: Any? = null, private val infinite: Boolean = false) :
        RecyclerView.Adapter<InternalViewHolder<*>>() {

    private val contentObservable: MutableObservable<List<DelegateAndValue<*, *>>> = mutableObservable(emptyList())
    internal var content: List<DelegateAndValue<*, *>> by contentObservable

    val itemCountObservable: Observable<Int> = contentObservable.map { it.size }

    val count: Int by itemCountObservable

    internal var types = mapOf<Int, Delegate<*, *>>()

    /**
     * A non-null argument that is not a DataBindingComponent fails this cast with
     * ClassCastException, while null falls back to the library default.
     */
    private val component: DataBindingComponent = (component as DataBindingComponent?) ?: DataBindingUtil.getDefaultComponent()

    init {
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InternalViewHolder<*> {
        return types[viewType].isNonNull().viewHolder(parent, component)
    }

    /**
     * Empty content reports 0 even in infinite mode, so RecyclerView asks for no position and the
     * modulo by count below never divides by zero.
     */
    override fun getItemCount() = if (infinite && count > 0) Int.MAX_VALUE else count

    /**
     * The position wraps to the real list: with 3 items, position 7 maps to 7 % 3 = 1.
     */
    override fun getItemViewType(position: Int) = content[position % count].delegate.id

    override fun getItemId(position: Int): Long {
        val delegateAndValue = content[position % count]
        // The delegate id fills the high 32 bits and the value hash the low 32. The mask keeps a
        // negative hash from sign-extending over the id, e.g. id 2 with hash -1 gives
        // 0x2_FFFF_FFFF.
        return (delegateAndValue.delegate.id.toLong() shl 32) or (delegateAndValue.value.hashCode().toLong() and 0xffff_ffff)
    }

    override fun onBindViewHolder(holder: InternalViewHolder<*>, position: Int) {
        content[position % count].onBind(holder.viewHolder)
    }

    /**
     * This is an immutable set that addListener and removeListener replace, so adding the same
     * listener twice has no extra effect.
     */
    private var listeners = setOf<Listener>()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        segment.onAttachedToRecyclerView(recyclerView)
        listeners.forEach { it.onAttachedToRecyclerView(recyclerView) }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        segment.onDetachedFromRecyclerView(recyclerView)
        listeners.forEach { it.onDetachedFromRecyclerView(recyclerView) }
    }

    override fun onViewAttachedToWindow(holder: InternalViewHolder<*>) {
        super.onViewAttachedToWindow(holder)
        holder.onViewAttachedToWindow()
        listeners.forEach { it.onViewAttachedToWindow(holder) }
    }

    override fun onViewDetachedFromWindow(holder: InternalViewHolder<*>) {
        super.onViewDetachedFromWindow(holder)
        holder.onViewDetachedFromWindow()
        listeners.forEach { it.onViewDetachedFromWindow(holder) }
    }

    override fun onViewRecycled(holder: InternalViewHolder<*>) {
        super.onViewRecycled(holder)
        holder.onViewRecycled()
        listeners.forEach { it.onViewRecycled(holder) }
    }

    /**
     * Runs all edits in body, then notifies RecyclerView once.
     */
    internal fun transaction(body: SegmentAdapterTransaction.() -> Unit) = SegmentAdapterTransaction(this, body).execute()

    /**
     * Empty content returns null before the modulo. A negative index leaves a negative remainder
     * and so also gives null.
     */
    fun contentAt(index: Int) = if (content.isEmpty()) null else content.getOrNull(index % content.size)
    fun dataAt(index: Int) = contentAt(index)?.value
    fun delegateAt(index: Int) = contentAt(index)?.delegate

    /**
     * Matches by identity, not equals, and returns the first match or null.
     */
    fun indexOf(data: Any) = content.indexOfFirst { data === it.value }.let { index ->
        if (index < 0) null else index
    }

    fun addListener(listener: Listener) {
        listeners += listener
    }

    fun removeListener(listener: Listener) {
        listeners -= listener
    }

    interface Listener {
        fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        }

        fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        }

        fun onViewAttachedToWindow(viewHolder: RecyclerView.ViewHolder) {
        }

        fun onViewDetachedFromWindow(viewHolder: RecyclerView.ViewHolder) {
        }

        fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
        }
    }

}
