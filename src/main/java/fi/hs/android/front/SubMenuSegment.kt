/*
 * Turns one side menu section into list rows: an optional header followed by one row per page,
 * each page row carrying the shared click callback.
 */
package fi.hs.android.front

import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.MutableObservable

class SubMenuSegment(
    menuSection: RemoteConfig.SideMenuSection,
    onMenuPageClick: (RemoteConfig.Page) -> Unit,
    override val observable: MutableObservable<Boolean>,
) : Segment<Boolean>() {

    /**
     * Rows are added in order, header first and then pages in the section's order, so a section
     * with no pages and no name adds no rows.
     */
    override val update: Segment.SegmentTransaction.(Boolean) -> Unit = {
        // The section header is shown only when the section has a non-empty name
        menuSection.name?.takeIf { it.isNotEmpty() }?.let { add(subMenuHeaderDelegate, it) }
        addAll(pageDelegate, menuSection.pages.map { page -> PageData(page, onMenuPageClick) })
    }
}
