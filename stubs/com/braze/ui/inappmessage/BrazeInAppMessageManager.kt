// Stand-in for com.braze.ui.inappmessage.BrazeInAppMessageManager (android-sdk-ui 25.0.0, see
// BrazeActivityLifecycleCallbackListener): keeps the in-app messages given to it and, on request,
// offers the next one to the app's listener. No Braze server is reached, so none arrive by
// themselves; a message the listener does not show now stays queued.
package com.braze.ui.inappmessage

import com.braze.models.inappmessage.IInAppMessage
import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener
import java.util.ArrayDeque

class BrazeInAppMessageManager private constructor() {

    private val messages = ArrayDeque<IInAppMessage>()
    private var listener: IInAppMessageManagerListener? = null
    var clickOutsideModalViewDismissInAppMessageView: Boolean = false
        private set

    fun setCustomInAppMessageManagerListener(listener: IInAppMessageManagerListener?) {
        this.listener = listener
    }

    fun setClickOutsideModalViewDismissInAppMessageView(dismiss: Boolean) {
        clickOutsideModalViewDismissInAppMessageView = dismiss
    }

    @Synchronized
    fun addInAppMessage(message: IInAppMessage) {
        messages.add(message)
    }

    /**
     * True when a message was taken for display.
     */
    @Synchronized
    fun requestDisplayInAppMessage(): Boolean {
        val message = messages.peek() ?: return false
        return when (listener?.beforeInAppMessageDisplayed(message) ?: InAppMessageOperation.DISPLAY_NOW) {
            InAppMessageOperation.DISPLAY_NOW -> messages.poll() != null
            InAppMessageOperation.DISPLAY_LATER -> false
            InAppMessageOperation.DISCARD -> messages.poll().let { false }
        }
    }

    companion object {
        private val instance = BrazeInAppMessageManager()

        @JvmStatic
        fun getInstance(): BrazeInAppMessageManager = instance
    }
}
