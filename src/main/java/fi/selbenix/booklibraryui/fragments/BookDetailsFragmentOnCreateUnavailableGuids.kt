/*
 * Selects the content provider's stream of unavailable guid collections, reading the property
 * again on every invoke.
 */
package fi.selbenix.booklibraryui.fragments

import fi.selbenix.booklibraryui.feed.AppContentProvider
import fi.selbenix.common.Guid
import fi.selbenix.rxjava.ObservableSource

internal object BookDetailsFragmentOnCreateUnavailableGuids : (AppContentProvider) -> ObservableSource<out Collection<Guid>> {
    override fun invoke(appContentProvider: AppContentProvider) = appContentProvider.unavailableGuids
}
