package fi.hs.android.article

import fi.hs.android.common.api.model.EditionByPath
import fi.hs.android.common.api.model.EditionPath

/**
 * An edition known only by its [path], as a link in an article's text names it.
 */
class EditionByPathImpl(override val path: EditionPath) : EditionByPath()
