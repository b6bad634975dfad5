package fi.hs.android.appnexus

import android.content.ClipData
import android.view.View
import android.widget.Toast
import com.fenravo.android.extensions.clipboardManager
import mu.KotlinLogging

private val logger = KotlinLogging.logger { }

/** Shows the AppNexus ad data in a toast and copies it to the clipboard on long click. */
class AppNexusLongClickListener(val data: String) : View.OnLongClickListener {
    /**
     * Returning true marks the long click as handled. The clip is labelled with the app name.
     */
    override fun onLongClick(view: View): Boolean {
        logger.debug { "onLongClick $data" }
        Toast.makeText(view.context, data, Toast.LENGTH_SHORT).show()
        view.context.clipboardManager.setPrimaryClip(
            ClipData.newPlainText(view.context.getString(R.string.app_name), data))
        return true
    }
}
