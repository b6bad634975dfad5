/*
 * Fans out downloader callbacks for one issue to a fixed list of listeners and always delivers
 * them on the main thread. The list is never changed in place: add builds a new holder. Every call
 * overload funnels into the two-argument call, which posts one task per invocation.
 */
package fi.hs.android.lanecontentservice.listener

import android.os.Handler
import android.os.Looper
import fi.hs.android.common.api.model.Issue

class LcDownloaderListenerHolder private constructor(var issue: Issue, private val listeners: List<LcDownloaderListener>, private val uiHandler: Handler) {
    
    constructor(issue: Issue, vararg listeners: LcDownloaderListener) : this(issue, listeners.toList(), Handler(Looper.getMainLooper()))
    
    fun add(listener: LcDownloaderListener): LcDownloaderListenerHolder {
        // Returns a new holder that shares the issue and handler. This holder keeps its old list,
        // so callers must use the returned value.
        return LcDownloaderListenerHolder(issue, listeners + listener, uiHandler)
    }
    
    fun call(f: (LcDownloaderListener, Issue) -> Unit) {
        // One posted task runs every listener in list order. The issue is read when the task runs,
        // so if issue is reassigned before then, listeners see the new value.
        uiHandler.post {
            for (listener in listeners) {
                f(listener, issue)
            }
        }
    }
    
    fun <A> call(f: (LcDownloaderListener, Issue, A) -> Unit, a: A) {
        // Extra arguments are captured by the lambda. For example, call(f, a) becomes one post
        // that calls f(listener, issue, a) for each listener.
        call { l, lc ->
            f(l, lc, a)
        }
    }
    
    fun <A, B> call(f: (LcDownloaderListener, Issue, A, B) -> Unit, a: A, b: B) {
        call { l, lc ->
            f(l, lc, a, b)
        }
    }
    
    fun <A, B, C> call(f: (LcDownloaderListener, Issue, A, B, C) -> Unit, a: A, b: B, c: C) {
        call { l, lc ->
            f(l, lc, a, b, c)
        }
    }
    
}
