/*
 * Keeps a set of string ids in sync between a database observable, a remote handler and callers
 * that toggle single ids. Accepted `set` requests are stored as pending in an in-progress map and
 * sent to the handler one call per id at a time. The published state lays pending values over the
 * confirmed set, and it is empty while the handler is inactive. Database changes replace the
 * confirmed set on a single-thread executor. Periodic refreshes run only while the handler is
 * active, the app is in the foreground and the user is logged in.
 */
package fi.hs.android.database

import com.fenravo.android.PausableScheduledTask
import com.fenravo.android.pass
import com.fenravo.android.time.Duration
import com.fenravo.android.time.Timestamp
import fi.hs.android.common.api.UserStateService
import fi.hs.android.common.api.UserStateService.Handler
import fi.hs.android.common.api.UserStateService.Result
import fi.hs.android.common.api.UserStateService.Result.FAIL
import fi.hs.android.common.api.UserStateService.Result.NOT_LOGGED_IN
import fi.hs.android.common.api.UserStateService.Result.SUCCESS
import fi.hs.android.common.api.auth.Safe
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.lazyWrapper
import info.ljungqvist.yaol.mutableObservable
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import java.util.concurrent.Executors

abstract class UserStateServiceImpl(
    scope: Scope,
    private val handler: Handler,
    private val dbState: Observable<Set<String>>,
    private val callback: (id: String, set: Boolean, result: Result) -> Unit,
    private val inForegroundObservable: Observable<Boolean>,
    updateInterval: Duration,
    randomizedStartPeriod: Duration
): UserStateService {

    private val safe by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get<Safe>() }
    private val executor = Executors.newSingleThreadExecutor()

    private val internalStateObservable = mutableObservable (emptySet<String>())

    private val inProgressObservable = mutableObservable (emptyMap<String, Boolean>())

    private var internalState by internalStateObservable

    private var inProgress by inProgressObservable

    override val activeObservable: Observable<Boolean>
        get() = handler.activeObservable

    val active: Boolean by lazyWrapper { activeObservable }

    val loggedInObservable = safe.isLoggedInObservable

    val loggedIn: Boolean by loggedInObservable

    val updater = PausableScheduledTask.create(scope.androidContext(), handler.javaClass.simpleName, updateInterval, randomizedStartPeriod = randomizedStartPeriod) {
        handler.refresh()
    }.apply {
        runWhen(handler.activeObservable.join(inForegroundObservable, loggedInObservable) { active, foreground, loggedIn -> active && foreground && loggedIn })
    }

    /**
     * Pending entries override the confirmed set: state {a} with progress {a=false, b=true} yields
     * {b}.
     */
    final override val stateObservable: Observable<Set<String>> = internalStateObservable.join(inProgressObservable, handler.activeObservable) { state, progress, active ->
        if (active) {
            progress.asSequence().fold(state) { state, (key, value) ->
                if (value) state + key else state - key
            }
        } else {
            emptySet()
        }
    }

    override val state: Set<String> by stateObservable

    private var callbacks = emptyMap<String, List<(String, Boolean, Result) -> Unit>>()

    /**
     * The equality check skips executor work when the database already matches the confirmed set.
     * The update also resets the updater's last execution time.
     */
    private val dbStateSubscription = dbState.runAndOnChange {
        if (it != internalState) {
            executor.execute {
                internalState = it
                updater.setLastExecutionTime(Timestamp.AbsoluteTime.now())
                handler.onExternalUpdate(it)
            }
        }
    }

    override fun set(id: String, set: Boolean, callback: ((String, Boolean, Result) -> Unit)?) {
        // Rejected requests never touch the pending map or the callback lists; both callbacks fire
        // at once.
        if (!active) {
            this.callback.invoke(id, set, FAIL)
            callback?.invoke(id, set, FAIL)
        } else if (!loggedIn) {
            this.callback.invoke(id, set, NOT_LOGGED_IN)
            callback?.invoke(id, set, NOT_LOGGED_IN)
        } else {
            synchronized(stateObservable) {
                addCallback(id, callback)
                // Same pending value: just wait for it. Opposite pending value: overwrite it, so
                // the running handler call sees a mismatch when it finishes. No entry: start a
                // handler call.
                when (inProgress[id]) {
                    set -> pass
                    !set -> inProgress += id to set
                    null -> {
                        inProgress += id to set
                        setInternal(id, set)
                    }
                    else -> pass
                }
            }
        }
    }

    private fun setInternal(id: String, set: Boolean) {
        handler.set(id, set) { success ->
            if (success) {
                synchronized(stateObservable) {
                    internalState = if (set) internalState + id else internalState - id
                    // After set(x, true) and then set(x, false), success for true adds x, but
                    // inProgress[x] is false. So setInternal(x, false) starts while the entry
                    // stays pending.
                    if (inProgress[id] == set) {
                        inProgress -= id
                        callCallbacks(id, set, SUCCESS)
                    } else {
                        // the requested value changed while the handler was working
                        setInternal(id, !set)
                    }
                }
            } else {
                // A failure drops the pending entry even if a newer opposite request overwrote it.
                // Callbacks receive the handler's `set` value with FAIL.
                synchronized(stateObservable) {
                    inProgress -= id
                    callCallbacks(id, set, FAIL)
                }
            }
        }
    }

    private fun addCallback(id: String, callback: ((String, Boolean, Result) -> Unit)?) {
        callback?.let {
            callbacks += id to ((callbacks[id] ?: emptyList()) + callback)
        }
    }

    /**
     * Per-id callbacks are removed before they run, so each fires at most once. The constructor
     * callback is appended last and runs on every settle.
     */
    private fun callCallbacks(id: String, set: Boolean, result: Result) {
        (callbacks[id]?.also {
            callbacks -= id
        }.orEmpty() + callback).forEach { callback ->
            callback(id, set, result)
        }
    }
}
