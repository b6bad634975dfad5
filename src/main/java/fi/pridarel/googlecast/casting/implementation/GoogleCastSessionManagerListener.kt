/*
 * Turns Cast framework session callbacks into updates on a GoogleCastLayer. Sessions that start or
 * resume push true onto its `active` stream, while ends and start or resume failures push false,
 * and failures also emit a GoogleCastException on `googleCastExceptions`. When a session starts,
 * or resumes without having been suspended, syncAndSetupCurrentCastSession is called before
 * `active` emits true. The remaining callbacks only log.
 */
package fi.pridarel.googlecast.casting.implementation

import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener

import fi.pridarel.core.base.utils.GoogleCastException

import timber.log.Timber

internal class GoogleCastSessionManagerListener(
    private val googleCastLayer: GoogleCastLayer
) : SessionManagerListener<Session> {
    override fun onSessionStarting(session: Session) {
        Timber.d("onSessionStarting: $session")
    }

    override fun onSessionStarted(
        session: Session,
        sessionId: String
    ) {
        Timber.d("onSessionStarted: $session")
        // Setup runs before `active` emits true, so anything reacting to the true value runs after
        // this call has returned.
        googleCastLayer.syncAndSetupCurrentCastSession()
        googleCastLayer.active.onNext(true)
    }

    override fun onSessionStartFailed(
        session: Session,
        error: Int
    ) {
        Timber.d("onSessionStartFailed: $session")
        // The exception carries the raw error code in its message, plus a flag from
        // showToastForGoogleCastErrorCode saying whether a toast is wanted.
        googleCastLayer.googleCastExceptions.onNext(
            GoogleCastException(
                "onSessionStartFailed $error",
                showToastForGoogleCastErrorCode(error)
            )
        )
        googleCastLayer.active.onNext(false)
    }

    override fun onSessionResumeFailed(
        session: Session,
        error: Int
    ) {
        Timber.d("onSessionResumeFailed: $session $error")
        googleCastLayer.googleCastExceptions.onNext(
            GoogleCastException(
                "onSessionResumeFailed $error",
                showToastForGoogleCastErrorCode(error)
            )
        )
        googleCastLayer.active.onNext(false)
    }

    override fun onSessionSuspended(
        session: Session,
        reason: Int
    ) {
        Timber.d("onSessionSuspended: $session")
    }

    override fun onSessionEnded(
        session: Session,
        error: Int
    ) {
        Timber.d("onSessionEnded: $session $error")
        googleCastLayer.active.onNext(false)
    }

    override fun onSessionResumed(
        session: Session,
        wasSuspended: Boolean
    ) {
        Timber.d("onSessionResumed: $session")
        // A resume after suspension skips the setup call and only re-emits true; other resumes set
        // up the session again.
        if (!wasSuspended) {
            googleCastLayer.syncAndSetupCurrentCastSession()
        }
        googleCastLayer.active.onNext(true)
    }

    override fun onSessionResuming(
        session: Session,
        sessionId: String
    ) {
        Timber.d("onSessionResuming: $session")
    }

    override fun onSessionEnding(session: Session) {
        Timber.d("onSessionEnding: $session")
    }
}

/**
 * Returns false only for error codes 15 and 2005, and true for any other code, so for example
 * error 7 yields true.
 */
fun showToastForGoogleCastErrorCode(errorCode: Int) =
    errorCode !in listOf(
        15,
        2005,
    )
