// Stand-in for com.braze.ui.inappmessage.BrazeInAppMessageManager (android-sdk-ui 25.0.0, see
// BrazeActivityLifecycleCallbackListener): holds the app's listener and settings. In-app messages
// come from Braze's servers, which are not reached here, so there is never one to display.
package com.braze.ui.inappmessage

import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener

class BrazeInAppMessageManager private constructor() {

    var listener: IInAppMessageManagerListener? = null
        private set
    var clickOutsideModalViewDismissInAppMessageView: Boolean = false
        private set

    fun setCustomInAppMessageManagerListener(listener: IInAppMessageManagerListener?) {
        this.listener = listener
    }

    fun setClickOutsideModalViewDismissInAppMessageView(dismiss: Boolean) {
        clickOutsideModalViewDismissInAppMessageView = dismiss
    }

    /**
     * True when a message was displayed: never, as none has arrived.
     */
    fun requestDisplayInAppMessage(): Boolean = false

    companion object {
        private val instance = BrazeInAppMessageManager()

        @JvmStatic
        fun getInstance(): BrazeInAppMessageManager = instance
    }
}
