/*
 * Gives vertical lists a divider drawn from the tags divider drawable.
 */
package fi.hs.android.tag

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration
import com.fenravo.android.extensions.getDrawableCompat

class DividerDecoration(context: Context): DividerItemDecoration(context, VERTICAL) {
    init {
        // If the drawable can't be loaded, the base class's own divider stays in use.
        context.getDrawableCompat(R.drawable.tags_divider)?.let {
            setDrawable(it)
        }
    }
}
