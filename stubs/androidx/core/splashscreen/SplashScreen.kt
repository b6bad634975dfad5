// Stand-in for androidx.core:core-splashscreen (1.0.1), whose values-v31 resources do not link
// against the API 29 framework table of this build: installSplashScreen only, which, as the library
// does before Android 12, switches the activity to the theme its postSplashScreenTheme attribute names.
package androidx.core.splashscreen

import android.app.Activity
import android.util.TypedValue

class SplashScreen private constructor(private val activity: Activity) {

    private fun install() {
        val attr = activity.resources.getIdentifier("postSplashScreenTheme", "attr", activity.packageName)
        val value = TypedValue()
        if (attr != 0 && activity.theme.resolveAttribute(attr, value, true) && value.resourceId != 0) {
            activity.setTheme(value.resourceId)
        }
    }

    companion object {
        @JvmStatic
        fun Activity.installSplashScreen(): SplashScreen = SplashScreen(this).also { it.install() }
    }
}
