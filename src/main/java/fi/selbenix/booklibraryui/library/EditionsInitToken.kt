/*
 * Tracks Editions initialization as waiting, failed or completed, starting at WAITING. A
 * BehaviorSubject holds the state, so each new subscriber receives the latest value. COMPLETED is
 * final, while FAILED can later be replaced.
 */
package fi.selbenix.booklibraryui.library

import fi.selbenix.common.Log
import fi.selbenix.common.rx.CurrentValueObservable
import fi.selbenix.rxjava.subjects.BehaviorSubject

class EditionsInitToken {
    enum class InitCompletion {
        WAITING,
        FAILED,
        COMPLETED,
    }

    private val initCompletedSubject: BehaviorSubject<InitCompletion> =
        BehaviorSubject.createDefault(InitCompletion.WAITING)

    val initCompleted = CurrentValueObservable(initCompletedSubject)

    companion object {
        fun completed(): EditionsInitToken {
            return EditionsInitToken().apply {
                setInitCompleted(success = true)
            }
        }
    }

    /**
     * Once COMPLETED, further calls only log a warning; from WAITING or FAILED, the new result is
     * emitted.
     */
    fun setInitCompleted(success: Boolean) {
        if (initCompletedSubject.value == InitCompletion.COMPLETED) {
            Log.warn("Already set as completed.")
            return
        }
        val completion =
            if (success) {
                InitCompletion.COMPLETED
            } else {
                InitCompletion.FAILED
            }
        initCompletedSubject.onNext(completion)
    }
}
