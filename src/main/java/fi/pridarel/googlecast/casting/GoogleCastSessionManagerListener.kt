/*
 * Turns Cast framework session callbacks into actions on the given GoogleCastLayer: it publishes
 * the session's active flag, reports start and resume failures as GoogleCastException values,
 * launches the application, and tears down when the session ends. No state is kept here; each
 * callback acts only on the layer.
 */
package fi.pridarel.googlecast.casting

import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener

import fi.pridarel.core.base.utils.GoogleCastException

/**
 * Empty callbacks (resuming, starting) neither change the active flag nor touch the layer.
 */
class GoogleCastSessionManagerListener(val googleCastLayer: GoogleCastLayer) : SessionManagerListener<Session> {
    private val TAG = GoogleCastSessionManagerListener::class.java.simpleName

    override fun onSessionEnded(session: Session, error: Int) {
        googleCastLayer.active.onNext(false)
    }

    override fun onSessionEnding(session: Session) {
        // Teardown runs while the session is still ending, before onSessionEnded publishes false.
        googleCastLayer.sendRemoveAndTearDown()
    }

    override fun onSessionResumeFailed(session: Session, error: Int) {
        // The numeric error code is carried only inside the exception message text, e.g.
        // "onSessionResumeFailed 7".
        googleCastLayer.googleCastExceptions.onNext(GoogleCastException("onSessionResumeFailed $error"))
        googleCastLayer.active.onNext(false)
    }

    override fun onSessionResumed(session: Session, wasSuspended: Boolean) {
        googleCastLayer.active.onNext(true)
        // A resume after suspension only republishes true; any other resume also launches the
        // application.
        if (!wasSuspended) {
            googleCastLayer.launchApplication()
        }
    }

    override fun onSessionResuming(session: Session, sessionId: String) {
    }

    override fun onSessionStartFailed(session: Session, error: Int) {
        googleCastLayer.googleCastExceptions.onNext(GoogleCastException("onSessionStartFailed $error"))
        googleCastLayer.active.onNext(false)
    }

    override fun onSessionStarted(session: Session, sessionId: String) {
        googleCastLayer.launchApplication()
    }

    override fun onSessionStarting(session: Session) {
    }

    override fun onSessionSuspended(session: Session, error: Int) {
        googleCastLayer.active.onNext(false)
    }
}
