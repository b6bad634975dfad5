/*
 * A link span that opens the screen for the given tag id when clicked.
 */
package fi.hs.android.article

import fi.hs.android.common.api.providers.ComponentProvider

class TagLinkSpan(componentProvider: ComponentProvider, tagId: String) :
    InternalLinkSpan({ widget -> componentProvider.createTagActivityIntent(widget.context, tagId) })
