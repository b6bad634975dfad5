/*
 * Shows a top and a bottom indicator on a ScrollView while its first child extends above or below
 * the visible area. Both are hidden when the child fits or is absent. The state is computed
 * immediately, again through runInUi, and on every scroll change.
 */
package fi.hs.android.common.ui

import android.view.View
import android.widget.ScrollView
import com.fenravo.android.extensions.invisible
import com.fenravo.android.extensions.visible
import com.fenravo.android.runInUi

fun ScrollView.addScrollPossibleIndicators(topIndicator: View, bottomIndicator: View) {

    fun setIndicator() {
        getChildAt(0)?.let { child ->
            if (child.height > (height - paddingTop - paddingBottom)) child else null
        }?.let { child ->
            if (scrollY > 0) topIndicator.visible() else topIndicator.invisible()
            // The bottom indicator stays visible until scrollY reaches the child height minus the
            // inner height. For example, a 1000px child in a 600px inner area keeps it visible
            // until scrollY reaches 400.
            if (scrollY < child.height - (height - paddingTop - paddingBottom)) bottomIndicator.visible() else bottomIndicator.invisible()
            Unit
        } ?: run {
            topIndicator.invisible()
            bottomIndicator.invisible()
        }
    }

    setIndicator()
    runInUi(::setIndicator)
    viewTreeObserver.addOnScrollChangedListener {
        setIndicator()
    }
}
