/*
 * Builds an InternalConsentClient that turns the consent library's callbacks into calls on the
 * app's listener, preferences and updater. The caller sets spConsentLib after creation, and
 * showView, removeView and dispose do nothing while it is still null. onAction stores each action
 * type in lastAction, and onConsentReady later passes that stored type to the updater. An action
 * therefore has to arrive before consent is ready for the updater to see it. UI callbacks hand
 * views to the listener, and onUIReady also saves a timestamp.
 */
package fi.hs.android.consent

import android.view.View
import com.fenravo.android.time.Timestamp
import com.lorrefen.cmplibrary.NativeMessageController
import com.lorrefen.cmplibrary.SpConsentLib
import com.lorrefen.cmplibrary.core.nativemessage.MessageStructure
import com.lorrefen.cmplibrary.model.ConsentAction
import com.lorrefen.cmplibrary.model.exposed.ActionType
import com.lorrefen.cmplibrary.model.exposed.SPConsents
import fi.hs.android.common.api.providers.ConsentListener
import mu.KLogger
import mu.KotlinLogging
import org.json.JSONObject

private val logger: KLogger = KotlinLogging.logger {}

fun consentClient(
    consentListener: ConsentListener,
    consentPreferences: ConsentPreferences,
    consentUpdater: ConsentUpdater,
    sendAnalytics: Boolean
): InternalConsentClient = object : InternalConsentClient {

    // Written by onAction and read by onConsentReady. It stays UNKNOWN if consent becomes ready
    // without any earlier action.
    var lastAction: ActionType = ActionType.UNKNOWN

    override var spConsentLib: SpConsentLib? = null

    override fun dispose() {
        logger.debug { "dispose" }
        spConsentLib?.dispose()
    }

    override fun onAction(view: View, consentAction: ConsentAction): ConsentAction {
        logger.debug { "onAction ${consentAction.actionType}" }
        lastAction = consentAction.actionType
        // The updater sees each action at once, and sees it again later with the consents.
        consentUpdater.handleAction(consentAction.actionType)
        // Returns the action unchanged after recording it.
        return consentAction
    }

    override fun onConsentReady(consent: SPConsents) {
        logger.debug { "onConsentReady" }
        consentUpdater.handleConsents(consent, lastAction, sendAnalytics = sendAnalytics)
    }

    override fun onError(error: Throwable) {
        logger.error(error) { "onError" }
        // The throwable is only logged; the listener is not given it.
        consentListener.onError()
    }

    override fun onMessageReady(message: JSONObject) {
        logger.debug { "onMessageReady" }
    }

    override fun onNativeMessageReady(
        message: MessageStructure,
        messageController: NativeMessageController
    ) {
        logger.debug { "onNativeMessageReady" }
    }

    override fun onNoIntentActivitiesFound(url: String) {
        logger.debug { "onNoIntentActivitiesFound" }
    }

    override fun onSpFinished(sPConsents: SPConsents) {
        logger.debug { "onSpFinished" }
        consentListener.onComplete()
    }

    override fun onUIFinished(view: View) {
        logger.debug { "onUIFinished" }
        consentListener.onRemoveView(view)
    }

    override fun onUIReady(view: View) {
        val time = Timestamp.AbsoluteTime.now()
        logger.debug { "onUIReady at $time" }
        // Saved before the view goes to the listener, so observers have the new time by the time
        // the view is shown.
        consentPreferences.lastShownObservable.value = time
        consentListener.onShowView(view)
    }

    override fun showView(view: View) {
        spConsentLib?.showView(view)
    }

    override fun removeView(view: View) {
        spConsentLib?.removeView(view)
    }
}
