package fi.hs.android.front

import android.view.View
import com.fenravo.android.pass
import fi.hs.android.common.api.providers.ConsentListener

/**
 * Consent listener that launches the consent check activity when a consent view is to be shown.
 */
class FrontActivityConsentListener(private val frontActivity: FrontActivity) : ConsentListener {

    /**
     * Removing the view, errors and completion need no action from this listener.
     */
    override fun onRemoveView(view: View) {
        pass
    }

    override fun onShowView(view: View) {
        // The launch flag is set first so it is already true when the check activity starts.
        frontActivity.isConsentActivityLaunched = true
        // The result comes back to the activity under APP_CONSENT_REQUEST_CODE.
        frontActivity.startActivityForResult(
            frontActivity.componentProvider.createCheckConsentActivityIntent(frontActivity),
            frontActivity.APP_CONSENT_REQUEST_CODE
        )
    }

    override fun onError() {
        pass
    }

    override fun onComplete() {
        pass
    }
}
