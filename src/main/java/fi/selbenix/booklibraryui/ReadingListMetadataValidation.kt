/*
 * Turns a guid list into an observable of their metadata by waiting for the app content provider,
 * running ReadingListMetadataFetch on it and converting the single to an observable.
 */
package fi.selbenix.booklibraryui

import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.common.Guid
import fi.selbenix.rxjava.ObservableSource

internal object ReadingListMetadataValidation : (List<Guid>) -> ObservableSource<out List<Metadata>> {
    override fun invoke(list: List<Guid>): ObservableSource<out List<Metadata>> {
        val fetch = ReadingListMetadataFetch(list)
        // No fetch starts until the content provider single emits.
        return Provider.appContentProvider.single
            .flatMap { fetch(it) }
            .toObservable()
    }
}
