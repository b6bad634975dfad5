/*
 * Gives a number view a constant width by formatting every integer from 0 to 99 with the view's
 * format. The widest result under the current paint is kept. Unlike the date and time views, this
 * is not cached, so it is recomputed on every measure.
 */
package fi.hs.android.common.ui.constantWidthViews

import android.content.Context
import android.util.AttributeSet
import com.fenravo.android.isNonNull
import com.fenravo.android.orThrowIfDebug

class NumberView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstantWidthTextView(context, attrs, defStyleAttr) {

    private val numberFormat: String
        get() = format.orThrowIfDebug("Number format must be set either as attribute or via data binding") { "" }

    // Each number is passed once per '%' in the format
    override fun maxWidth(): Int =
        (0..99).map { number ->
            numberFormat.count { char -> char == '%' }
                .run {
                    // The same number fills every placeholder; for example, a format with two '%'
                    // turns 7 into something like "7:7".
                    numberFormat.format(*Array(this) { number })
                }
        }
            .map { string -> paint.measureText(string) }
            .maxOrNull()
            .isNonNull()
            .toInt()
}
