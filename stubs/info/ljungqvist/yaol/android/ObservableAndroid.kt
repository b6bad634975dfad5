// Stand-in for info.ljungqvist.yaol.android (yaol-android 1.4.1), which no registry serves: main-thread
// subscriptions, data binding fields and lifecycle closing, written from the app's callers.
package info.ljungqvist.yaol.android

import android.os.Handler
import android.os.Looper
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.selfReference
import java.io.Closeable

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

private fun <T> onMain(body: (T) -> Unit): (T) -> Unit = { value -> mainHandler.post { body(value) } }

/** As [Observable.onChange], with [body] posted to the main thread. */
fun <T> Observable<T>.onChangeOnMain(body: (T) -> Unit): Subscription = onChange(onMain(body))

/**
 * Runs [body] with the current value (posted to the main thread, or at once when
 * [postFirstRunOnMain] is false), then posts it on every change.
 */
fun <T> Observable<T>.runAndOnChangeOnMain(postFirstRunOnMain: Boolean = true, body: (T) -> Unit): Subscription =
    onChangeOnMain(body).also { (if (postFirstRunOnMain) onMain(body) else body)(value) }

/** As [Observable.onChangeUntilTrue], with [body] posted to the main thread. */
fun <T> Observable<T>.onChangeUntilTrueOnMain(body: (T) -> Boolean): Subscription =
    selfReference { onChange(onMain { if (!self.isClosed && body(it)) self.close() }) }

/**
 * A data binding field that takes every new value of this observable. The field holds the
 * subscription, so it lives as long as the field does.
 */
private fun <T, O : BaseObservable> Observable<T>.bindingField(field: O, set: O.(T) -> Unit): O = field.also {
    val subscription = onChange { value -> it.set(value) }
    it.addOnPropertyChangedCallback(KeepAlive(subscription))
}

private class KeepAlive(@Suppress("unused") val held: Any) : androidx.databinding.Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: androidx.databinding.Observable?, propertyId: Int) = Unit
}

fun <T> Observable<T>.observableField(): ObservableField<T> = bindingField(ObservableField(value)) { set(it) }

fun Observable<Boolean>.primitive(): ObservableBoolean = bindingField(ObservableBoolean(value)) { set(it) }

@JvmName("primitiveInt")
fun Observable<Int>.primitive(): ObservableInt = bindingField(ObservableInt(value)) { set(it) }

/** Closes this when [lifecycle] reaches ON_DESTROY; returns this. */
fun <C : Closeable> C.closeOnDestroy(lifecycle: Lifecycle): C = also { closeable ->
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                source.lifecycle.removeObserver(this)
                closeable.close()
            }
        }
    })
}

fun <C : Closeable> C.closeOnDestroy(lifecycleOwner: LifecycleOwner): C = closeOnDestroy(lifecycleOwner.lifecycle)
