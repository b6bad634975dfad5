package fi.fenravo.snap.launch

import androidx.lifecycle.ViewModel
import com.fenravo.android.time.Timestamp
import info.ljungqvist.yaol.Subscription

/**
 * The launcher's state that outlives a configuration change: when the launch began, whether the
 * user was asked for something (then the startup time is not reported), and the subscriptions that
 * wait for the user's answer.
 */
class LaunchViewModel : ViewModel() {

    val createdAt: Timestamp.RelativeTime = Timestamp.RelativeTime.now()

    var waitingUserInput: Boolean = false

    var errorReportsConsentCompletedSubscription: Subscription? = null

    var fueStepCompletedSubscription: Subscription? = null

    override fun onCleared() {
        errorReportsConsentCompletedSubscription?.close()
        fueStepCompletedSubscription?.close()
    }
}
