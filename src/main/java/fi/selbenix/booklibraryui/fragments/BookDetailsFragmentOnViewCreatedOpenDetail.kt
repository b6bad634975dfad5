/*
 * Forwards the given metadata to openDetailFragment and keeps no state between calls.
 */
package fi.selbenix.booklibraryui.fragments

import fi.selbenix.booklibraryui.fragments.details.openDetailFragment
import fi.selbenix.booklibraryui.metadata.Metadata

internal object BookDetailsFragmentOnViewCreatedOpenDetail : (Metadata) -> Unit {
    override fun invoke(metadata: Metadata) = openDetailFragment(metadata)
}
