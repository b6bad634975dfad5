/*
 * Routes a data-binding activity's launch and new intents by deep link. If the launch count is
 * zero, it hands any deep link to the launch activity and finishes. Otherwise each ACTION_VIEW
 * intent becomes the subclass's deep-link intent, which is either started or set as this
 * activity's intent.
 */
package fi.hs.android.common.databinding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.databinding.ViewDataBinding
import fi.hs.android.common.api.providers.ComponentProvider
import org.koin.android.ext.android.inject
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

abstract class SnapDeepLinkBindActivity<B : ViewDataBinding> : SnapBindActivity<B>() {
    open val launchIntent: Boolean = false
    var launchedFromDeepLink: Boolean = false

    abstract fun getDeepLinkIntent(context: Context, intent: Intent): Intent?

    val componentProvider by inject<ComponentProvider>()

    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen()
        super.onCreate(savedInstanceState)
        // At a launch count of zero the deep link is forwarded only when the subclass returns one,
        // but this activity finishes either way.
        if (settings.launchCount == 0) {
            logger.debug { "User has not accepted T&Cs, opening LaunchActivity" }
            getDeepLinkIntent(this, intent)?.let { deepLinkIntent ->
                startActivity(componentProvider.createLaunchActivityIntentWithDeepLink(this, deepLinkIntent))
            }
            finish()
        } else {
            handleIntentAction(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntentAction(intent)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Back from a deep-linked task root opens the front activity instead of just ending the
        // task.
        if (isTaskRoot && launchedFromDeepLink) {
            startActivity(componentProvider.createFrontActivityIntent(this))
        }
    }

    fun handleIntentAction(intent: Intent) {
        when (intent.action) {
            Intent.ACTION_VIEW -> {
                launchedFromDeepLink = true
                val deepLinkIntent = getDeepLinkIntent(this, intent)
                if (launchIntent) {
                    deepLinkIntent?.let { startActivity(it) }
                } else {
                    setIntent(deepLinkIntent)
                }
            }
        }
    }
}
