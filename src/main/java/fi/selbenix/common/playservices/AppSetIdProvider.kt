/*
 * Wraps the Play services App Set ID lookup in a Single that never signals an error: the task's
 * success listener emits the id and scope, and a task failure yields AppSetInfo.empty(). Results
 * are observed on UiScheduler.scheduler.
 */
package fi.selbenix.common.playservices

import android.content.Context
import com.google.android.gms.appset.AppSet
import fi.selbenix.common.rx.UiScheduler
import fi.selbenix.rxjava.Single

object AppSetIdProvider {
    fun appSetIdentifier(context: Context): Single<AppSetInfo> {
        return Single.create<AppSetInfo> { emitter ->
            val client = AppSet.getClient(context)
            val task = client.appSetIdInfo
            task.addOnSuccessListener { info ->
                val identifier = info.id
                val scope = info.scope
                emitter.onSuccess(AppSetInfo(identifier, scope))
            }
            task.addOnFailureListener {
                // Failures resolve to an empty AppSetInfo instead of an error.
                emitter.onSuccess(AppSetInfo.empty())
            }
        }.onErrorReturn {
            // Also catches exceptions thrown inside the create block, such as from
            // AppSet.getClient.
            AppSetInfo.empty()
        }.observeOn(UiScheduler.scheduler)
    }
}
