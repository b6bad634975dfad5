/*
 * Removes a fixed list of guids from the related items processor's cache, doing nothing when the
 * optional holds no processor.
 */
package fi.selbenix.booklibraryui

import fi.selbenix.common.Guid
import fi.selbenix.common.Optional

internal class CachedItemsRemover(private val guidsToRemove: List<Guid>) : (Optional<RelatedItemsProcessor>) -> Unit {
    override fun invoke(relatedItemsProcessor: Optional<RelatedItemsProcessor>) {
        relatedItemsProcessor.value?.removeCachedItems(guidsToRemove)
    }
}
