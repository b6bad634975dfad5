package fi.hs.android.common.api.providers

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient

/**
 * Handles opening a file chooser.
 * The chosen files, or null, are passed to filePathCallback.onReceiveValue.
 */
interface FileChooserListener {
    /**
     * Takes the same two arguments as WebChromeClient.onShowFileChooser, so a chrome client can
     * pass them straight through.
     */
    fun onShowFileChooser(
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: WebChromeClient.FileChooserParams
    )
}
