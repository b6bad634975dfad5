/*
 * Turns the Braze SDK on or off based on the remote config flag, the spad consent and the user's
 * odcOptIn, and identifies the user to Braze by hashed account id. initializeBraze must run first,
 * because it stores the application context that the update methods need; until then they return
 * early. It then subscribes to consent, user profile and remote config changes so that these
 * updates run again. A custom listener holds back in-app messages unless presentNextInAppMessage
 * has raised canShowInAppMessage.
 */
package fi.hs.android.common

import android.app.Application
import android.content.Context

import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.models.inappmessage.IInAppMessage
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.InAppMessageOperation
import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener

import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.providers.Consents

import info.ljungqvist.yaol.Observable

import org.koin.core.scope.Scope

class BrazeHelper(scope: Scope) {
    /**
     * Dependencies are resolved from the Koin scope on first use, not at construction.
     */
    val consents by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get<Consents>()
    }
    val safe by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get<Safe>()
    }
    val remoteConfigComponent by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get<Observable<RemoteConfig>>()
    }
    /**
     * Reads the current value of remoteConfigComponent on each access through property delegation.
     */
    val remoteConfig by remoteConfigComponent

    private var applicationContext: Context? = null

    fun initializeBraze(application: Application) {
        // Check if a Braze API key resource is present
        val brazeId = application.resources.getIdentifier("com_braze_api_key", "string", application.packageName)
        // getIdentifier returns 0 when no such string resource exists, so the helper does nothing
        // and applicationContext stays null.
        if (brazeId == 0) {
            // Braze key not provided, Braze will not be initialized
            return
        }
        applicationContext = application

        updateEnabledStatus()
        updateUserId()

        // Register custom InApp listener
        BrazeInAppMessageManager.getInstance().setCustomInAppMessageManagerListener(makeIInAppMessageManagerListener())
        // Register activity lifecycle callbacks
        application.registerActivityLifecycleCallbacks(BrazeActivityLifecycleCallbackListener())
        BrazeInAppMessageManager.getInstance().setClickOutsideModalViewDismissInAppMessageView(true)

        // Each later change re-evaluates the enable rule, and a profile change also sends the user
        // id again.
        consents.spadObservable.onChange {
            updateEnabledStatus()
        }
        safe.userProfileObservable.onChange {
            updateEnabledStatus()
            updateUserId()
        }
        remoteConfigComponent.onChange {
            updateEnabledStatus()
        }
    }

    /**
     * Read by the listener from makeIInAppMessageManagerListener and true only while
     * presentNextInAppMessage runs.
     */
    private var canShowInAppMessage = false

    fun presentNextInAppMessage() {
        canShowInAppMessage = true
        BrazeInAppMessageManager.getInstance().requestDisplayInAppMessage()
        // The flag is reset at once, so a message shows now only if the listener is consulted
        // during the request call.
        canShowInAppMessage = false
    }

    fun updateEnabledStatus() {
        val context = applicationContext ?: return
        // A missing profile counts as opted in: with brazeEnabled and spad both true and no
        // profile, the SDK is enabled.
        val optIn = safe.userProfile?.odcOptIn ?: true
        if (remoteConfig.brazeEnabled && consents.spad && optIn) {
            Braze.enableSdk(context)
        } else {
            Braze.disableSdk(context)
        }
    }

    fun updateUserId() {
        val userProfile = safe.userProfile ?: return
        val hashedAccountId = userProfile.hashedAccountId ?: return
        val context = applicationContext ?: return
        // Opted-out users are not passed to changeUser.
        if (userProfile.odcOptIn) {
            Braze.getInstance(context).changeUser(hashedAccountId)
        }
    }

    fun makeIInAppMessageManagerListener(): IInAppMessageManagerListener {
        return object : IInAppMessageManagerListener {
            override fun beforeInAppMessageDisplayed(inAppMessage: IInAppMessage): InAppMessageOperation {
                return if (canShowInAppMessage) {
                    // Normal behavior
                    InAppMessageOperation.DISPLAY_NOW
                } else {
                    // Delay message until presentNextInAppMessage() is called
                    InAppMessageOperation.DISPLAY_LATER
                }
            }
        }
    }
}
