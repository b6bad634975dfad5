/*
 * Internal link span whose intent comes from componentProvider's
 * createStartEditionDownloadActivity, given the clicked view's context and the edition path.
 */
package fi.hs.android.article

import fi.hs.android.common.api.model.EditionByPath
import fi.hs.android.common.api.providers.ComponentProvider

class EditionLinkSpan(componentProvider: ComponentProvider, editionByPath: EditionByPath) : InternalLinkSpan(
    { componentProvider.createStartEditionDownloadActivity(it.context, editionByPath) }
)
