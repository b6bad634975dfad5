/*
 * Holds a data binding. Its view is the binding's root, read once at construction.
 */
package fi.hs.android.recyclerviewsegment

import android.view.View
import androidx.databinding.ViewDataBinding

class RecyclerViewBindingAdapterViewHolder<B: ViewDataBinding>(
    internal val binding: B
): SegmentAdapterViewHolder {

    override val view: View = binding.root
}
