/*
 * Publishes the editions initialisation result as a current-value stream. It starts at WAITING and
 * moves to FAILED or COMPLETED through setInitCompleted.
 */
package fi.selbenix.booklibrary.library

import fi.selbenix.common.Log
import fi.selbenix.common.rx.CurrentValueObservable
import fi.selbenix.rxjava.subjects.BehaviorSubject

class EditionsInitToken {

    enum class InitCompletion {
        WAITING,
        FAILED,
        COMPLETED
    }

    private val initCompletedSubject = BehaviorSubject.createDefault(InitCompletion.WAITING)
    val initCompleted: CurrentValueObservable<InitCompletion> = CurrentValueObservable(initCompletedSubject)

    /**
     * COMPLETED is final, and later calls only log a warning. FAILED can still be followed by
     * COMPLETED or another FAILED.
     */
    fun setInitCompleted(success: Boolean) {
        if (initCompletedSubject.value == InitCompletion.COMPLETED) {
            Log.warn("Already set as completed.")
            return
        }
        val initState = when (success) {
            true -> InitCompletion.COMPLETED
            false -> InitCompletion.FAILED
        }
        initCompletedSubject.onNext(initState)
    }

    companion object {
        /**
         * Builds a token that is already in the COMPLETED state.
         */
        fun completed() = EditionsInitToken().also {
            it.setInitCompleted(true)
        }
    }
}
