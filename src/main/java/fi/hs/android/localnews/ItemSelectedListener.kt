/*
 * Adapts a Kotlin lambda to AdapterView.OnItemSelectedListener, passing on only the selected
 * position and view.
 */
package fi.hs.android.localnews

import android.view.View
import android.widget.AdapterView

internal class ItemSelectedListener(
    @JvmField val itemSelected: (position: Int, view: View) -> Unit) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        itemSelected.invoke(position, view)
    }

    /**
     * A cleared selection is ignored, so the lambda is never called for it.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {}
}
