/*
 * Shows the given dialog only while the front activity is neither finishing nor destroyed;
 * otherwise the dialog is left unshown.
 */
package fi.hs.android.front

import android.app.Dialog
import com.fenravo.android.extensions.isNotFinishingOrDestroyed

class FrontActivityAwaitConfirmationDialog(private val frontActivity: FrontActivity) :
    (Dialog) -> Unit {

    override fun invoke(it: Dialog) {
        if (frontActivity.isNotFinishingOrDestroyed()) {
            it.show()
        }
    }
}
