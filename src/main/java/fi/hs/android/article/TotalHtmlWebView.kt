/*
 * Lets an article web view route its error and offline error layouts to its
 * ErrorHandlingWebViewClient; passing null clears them.
 */
package fi.hs.android.article

import android.view.View
import fi.hs.android.common.ui.ErrorHandlingWebViewClient

interface TotalHtmlWebView {
    val client: ErrorHandlingWebViewClient

    fun setErrorView(errorLayout: View?) {
        client.errorView = errorLayout
    }

    fun setOfflineErrorView(errorLayout: View?) {
        client.offlineErrorView = errorLayout
    }
}
