/*
 * Activity that opens the consent editing view through a ConsentProvider and builds its layout
 * with the generated binding's inflate. Callers build the launch Intent with createIntent, which
 * picks the portrait subclass on phones unless phone rotation is turned on in settings.
 */
package fi.hs.android.consent

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import fi.hs.android.common.DeviceType
import fi.hs.android.common.api.providers.ConsentListener
import fi.hs.android.common.api.providers.ConsentProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.deviceType
import fi.hs.android.consent.databinding.EditConsentActivityBinding

open class EditConsentActivity: ConsentActivityBase<EditConsentActivityBinding>() {

    companion object {

        fun createIntent(context: Context, settings: Settings): Intent {
            // Example: a phone with rotatePhoneActivities false gets the Portrait class; a tablet,
            // or a phone with rotation on, gets this class.
            val clazz =
                if (context.deviceType != DeviceType.TABLET
                    && !settings.rotatePhoneActivities
                )
                    EditConsentActivityPortrait::class.java
                else
                    EditConsentActivity::class.java
            return Intent(context, clazz)
        }
    }

    override val inflater: (layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> EditConsentActivityBinding =
        EditConsentActivityBinding::inflate

    override fun launchConsents(consentProvider: ConsentProvider, consentListener: ConsentListener) {
        // Starts the base timer with timeoutSec first, then keeps the client returned by
        // editConsents in consentClient.
        startTimer(timeoutSec)
        consentClient = consentProvider.editConsents(this, consentListener, true)
    }

}
