/*
 * A transparent activity that runs the consent check through the provider. It starts the base
 * class's timeout timer and then keeps the client that checkConsents returns, so that the base
 * listener can show views through it and onDestroy can dispose of it. The companion factory picks
 * which of the two activity classes to start. Back presses do nothing, so the activity only ends
 * through the listener's complete or error path, or when the timeout reports an error.
 */
package fi.hs.android.consent

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import com.fenravo.android.pass

import fi.hs.android.common.DeviceType
import fi.hs.android.common.deviceType
import fi.hs.android.common.api.providers.ConsentListener
import fi.hs.android.common.api.providers.ConsentProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.consent.databinding.TransparentConsentActivityBinding
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

open class CheckConsentActivity : ConsentActivityBase<TransparentConsentActivityBinding>() {

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> TransparentConsentActivityBinding
        get() = TransparentConsentActivityBinding::inflate

    companion object {
        fun createIntent(context: Context, settings: Settings): Intent {
            // Tablets, and phones whose settings allow rotation, get this class. Every other phone
            // gets the portrait subclass; for example, a phone with rotatePhoneActivities false
            // starts CheckConsentActivityPortrait.
            val finalClass = if (context.deviceType == DeviceType.TABLET || settings.rotatePhoneActivities)
                CheckConsentActivity::class.java else CheckConsentActivityPortrait::class.java
            return Intent(context, finalClass)
        }
    }

    override fun launchConsents(consentProvider: ConsentProvider, consentListener: ConsentListener) {
        logger.debug { "checkConsents: consent activity" }
        // The timer starts before the provider is asked, so a provider that never responds within
        // timeoutSec (10 s) still ends the activity through onError.
        startTimer(timeoutSec)
        consentClient = consentProvider.checkConsents(this, consentListener, false, true)
    }

    override fun onBackPressed() {
        // back presses are ignored
        pass
    }
}
