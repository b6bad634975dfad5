// Stand-in for com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener (android-sdk-ui
// 25.0.0, see BrazeActivityLifecycleCallbackListener).
package com.braze.ui.inappmessage.listeners

import com.braze.models.inappmessage.IInAppMessage
import com.braze.ui.inappmessage.InAppMessageOperation

interface IInAppMessageManagerListener {
    fun beforeInAppMessageDisplayed(inAppMessage: IInAppMessage): InAppMessageOperation =
        InAppMessageOperation.DISPLAY_NOW
}
