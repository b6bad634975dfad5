/*
 * Gives global read access to the appconfig in Provider.appconfigStore, reading the store again on
 * every access.
 */
package fi.selbenix.booklibraryui

import fi.selbenix.common.appconfig.AppconfigStore
import fi.selbenix.common.appconfig.BooksConfig
import fi.selbenix.common.rx.CurrentValueObservable
import fi.selbenix.rxjava.Single

object AppconfigHolder {

    /**
     * While the store is not available this is null, so appconfig and appconfigJsonString are null
     * too.
     */
    private val appconfigStore: AppconfigStore<BooksConfig>?
        get() = Provider.appconfigStore.get()

    val appconfig: BooksConfig?
        get() = appconfigStore?.appconfig

    val appconfigJsonString: String?
        get() = appconfigStore?.appconfigJsonString

    /**
     * Waits for the store through its Single before handing out the listener.
     */
    val appconfigListener: Single<CurrentValueObservable<BooksConfig>>
        get() = Provider.appconfigStore.single.map { it.getAppconfigListener() }
}
