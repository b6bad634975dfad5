/*
 * Reports a view's raw visibility integer as text, read when invoked.
 */
package fi.hs.android.news

import android.view.View

class ChildVisibilityMessage(
    private val view: View
) : () -> String {

    override fun invoke() = "visibility ${view.visibility}"
}
