/*
 * Defines a launch routine that runs while the splash screen shows, inside a caller-given
 * coroutine scope, and works through a Handler.
 */
package fi.hs.android.common.api.launch

import android.content.Context
import com.fenravo.android.time.Duration
import kotlinx.coroutines.CoroutineScope

interface Launch {

    /**
     * Handler lets the routine show a FueStep (optionally only on first launch) and run a
     * suspending block bounded by a timeout and labelled by an id.
     */
    interface Handler {
        suspend fun fueStep(fueStep: FueStep, onlyFirstLaunch: Boolean)
        suspend fun <T> withTimeout(timeout: Duration, id: String, block: suspend CoroutineScope.() -> T): T
    }

    suspend fun runInSplashScreen(context: Context, scope: CoroutineScope, handler: Handler)
}
