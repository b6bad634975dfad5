/*
 * Shows area names in a spinner, colours each drop-down row from a theme attribute, and disables
 * the row at the selected index unless that index is 0.
 */
package fi.hs.android.localnews

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatTextView
import com.fenravo.android.colorFromAttr

class LocalNewsSpinnerArrayAdapter(context: Context, private val selected: Int, availableAreas: Array<String>) :
        ArrayAdapter<String>(context, R.layout.localnews_spinner_item, availableAreas) {

    override fun getDropDownView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
    ): View {
        return (super.getDropDownView(position, convertView, parent) as AppCompatTextView).also {
            it.setTextColor(it.context.colorFromAttr(R.attr.snap_color_brand_4))
        }
    }

    /**
     * Row 0 stays enabled even when selected: selected = 3 disables only row 3, while selected = 0
     * disables no row.
     */
    override fun isEnabled(position: Int) = position != selected || position == 0
}
