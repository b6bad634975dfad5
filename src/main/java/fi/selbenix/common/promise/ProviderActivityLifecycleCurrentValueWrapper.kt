/*
 * Publishes a value tied to a ComponentActivity and hides it while that activity is stopped.
 * update records the activity, emits the value and attaches a lifecycle observer. The observer
 * sets isActivityStopped on the tracked activity's stop and start, and on its destroy resets to an
 * empty subject. While stopped, value is null and single fails, so last and value() end in an
 * error.
 */
package fi.selbenix.common.promise

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import fi.selbenix.common.rx.CurrentValueObservable
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.subjects.BehaviorSubject

class ProviderActivityLifecycleCurrentValueWrapper<T : Any> : CurrentValueWrapper<T> {
    /**
     * A var because reset replaces it with a new, empty subject.
     */
    private var subject = BehaviorSubject.create<T>()
    private var activity: Activity? = null
    private var isActivityStopped = false
    private var lifecycleObserver: LifecycleObserver? = null

    fun update(activity: ComponentActivity, value: T) {
        this.activity = activity
        subject.onNext(value)

        lifecycleObserver?.let {
            activity.lifecycle.removeObserver(it)
        }
        val observer = observer()
        activity.lifecycle.addObserver(observer)
        lifecycleObserver = observer
    }

    private fun reset() {
        subject.onComplete()
        subject = BehaviorSubject.create()
        isActivityStopped = false
        activity = null
    }

    /**
     * Built on each access around the current subject, so an observable taken before a reset stays
     * bound to the completed subject.
     */
    override val observable: CurrentValueObservable<T>
        get() = CurrentValueObservable(subject)

    override val value: T?
        get() {
            return if (isActivityStopped) {
                null
            } else {
                super.value
            }
        }

    /**
     * Checked per emission, so a subscription made while stopped fails at once, since the subject
     * replays its held value.
     */
    override val single: Single<T>
        get() {
            val single = super.single
            return single.map {
                if (isActivityStopped) {
                    throw Exception("Activity is not available")
                }
                it
            }
        }

    /**
     * Each update creates a new observer; the owner == activity checks make observers still
     * attached to earlier activities ignore their stop and start events.
     */
    private fun observer(): DefaultLifecycleObserver {
        return object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                // If the provider is same, the Activity has been stopped then started again
                if (owner == activity) {
                    isActivityStopped = false
                }
            }

            override fun onStop(owner: LifecycleOwner) {
                // If the provider is same, the Activity has been stopped
                if (owner == activity) {
                    isActivityStopped = true
                }
            }

            /**
             * Detaches on any destroy, but resets only for the activity passed to the latest
             * update.
             */
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                // The Activity has been destroyed
                if (owner == activity) {
                    reset()
                }
            }
        }
    }
}
