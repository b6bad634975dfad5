/*
 * Shows a progress dialog and starts a lane-content download for the EditionByPath carried in the
 * launching intent. onCreate shows the dialog before it starts the download. The dialog's button
 * cancels and deletes the download, then dismisses the dialog and finishes. onStop also dismisses
 * and finishes, but it leaves the download running. The companion builds the launch intent: it
 * picks the tablet or portrait subclass, stores the EditionByPath as a Serializable extra, and
 * adds NEW_TASK when the caller is not an Activity.
 */
package fi.hs.android.edition

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.fenravo.android.IntentExtrasDelegateProvider
import com.fenravo.android.putSerializableExtra
import fi.hs.android.common.DeviceType
import fi.hs.android.common.api.model.EditionByPath
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.deviceType
import fi.hs.android.common.laneContentService.LaneContentService
import fi.hs.android.common.ui.SnapActivity
import fi.hs.android.common.ui.dialog.alertDialogBuilder
import fi.hs.android.common.ui.dialog.setPositiveButtonSnap
import org.koin.android.ext.android.inject

open class EditionByPathDownloadActivity :
    SnapActivity(R.layout.edition_by_path_download_activity) {

    private val lcs: LaneContentService by inject()
    /**
     * Kept so that onStop and cancelDownload can dismiss the dialog; it stays null until
     * showDownloadDialog runs.
     */
    private var dialog : AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showDownloadDialog()
        // Reading the extra throws ClassCastException if the intent has no EditionByPath, because
        // a missing extra becomes null and fails the safe cast.
        lcs.startDownloadForOpenByPath(this, intent.editionByPath)
    }

    private fun showDownloadDialog() {
        val dialog = alertDialogBuilder {
            setTitle(R.string.edition_download_title)
            setPositiveButtonSnap(R.string.edition_download_cancel) { _, _ ->
                cancelDownload()
            }
        }
        dialog.show()
        this.dialog = dialog
    }

    /**
     * Leaving the screen ends it, but only cancelDownload cancels and deletes the download.
     */
    override fun onStop() {
        super.onStop()
        dialog?.dismiss()
        finish()
    }

    private fun cancelDownload() {
        lcs.cancelAndDelete(this, intent.editionByPath)
        dialog?.dismiss()
        finish()
    }

    companion object {
        // Reads the extra as EditionByPath and fails if it holds anything else
        private var Intent.editionByPath: EditionByPath by IntentExtrasDelegateProvider(
            { intent: Intent, key: String ->
                val value = intent.getSerializableExtra(key)
                // A null extra fails here as well, so a caller must always set it through
                // addAttributes.
                value as? EditionByPath
                    ?: throw ClassCastException(
                        "the Serializable $value for key $key is not a ${EditionByPath::class.java.simpleName}"
                    )
            },
            Intent::putSerializableExtra,
            null
        )

        fun addAttributes(
            intent: Intent,
            context: Context,
            editionByPath: EditionByPath
        ): Intent {
            intent.editionByPath = editionByPath

            // when starting an activity from a non-activity context, we need to set that as a new task
            return intent.takeIf { context is Activity } ?: intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        fun createIntent(
            context: Context,
            settings: Settings,
            editionByPath : EditionByPath
        ): Intent {
            // For example, a tablet, or a phone with rotatePhoneActivities set, gets the Tablet
            // class; a phone with the setting off gets Portrait.
            val kls =
                if (context.deviceType == DeviceType.TABLET || settings.rotatePhoneActivities) {
                    EditionByPathDownloadActivityTablet::class.java
                } else {
                    EditionByPathDownloadActivityPortrait::class.java
                }
            // SINGLE_TOP reuses an instance already at the top of the task instead of stacking a
            // second one.
            val intent = Intent(context, kls).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            return addAttributes(intent, context, editionByPath)
        }
    }
}
