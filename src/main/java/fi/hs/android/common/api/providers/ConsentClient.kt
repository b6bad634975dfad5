/*
 * Handle ConsentProvider returns for showing and removing views and disposing.
 */
package fi.hs.android.common.api.providers

import android.view.View

interface ConsentClient {
    fun showView(view: View)
    fun removeView(view: View)
    fun dispose()
}
