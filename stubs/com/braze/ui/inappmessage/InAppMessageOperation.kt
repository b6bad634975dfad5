// Stand-in for com.braze.ui.inappmessage.InAppMessageOperation (android-sdk-ui 25.0.0, see
// BrazeActivityLifecycleCallbackListener): what to do with an in-app message about to be shown.
package com.braze.ui.inappmessage

enum class InAppMessageOperation { DISPLAY_NOW, DISPLAY_LATER, DISCARD }
