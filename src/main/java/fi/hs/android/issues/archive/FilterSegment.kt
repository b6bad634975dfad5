/*
 * Shows filter controls for the archive page. Whenever the page is non-null, it adds one
 * FilterDelegate row carrying the database, the page and the same mutable filter observable that
 * ArchiveSegment.filtered reads. A null page adds nothing.
 */
package fi.hs.android.issues.archive

import fi.hs.android.common.api.db.observable
import fi.hs.android.database.Database
import fi.hs.android.database.boa.PagedLaneContent
import fi.hs.android.database.boa.PapersArchive
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.MutableObservable

class FilterSegment(
    db: Database,
    filterDataObservable: MutableObservable<PagedLaneContent.Filter?>
) : Segment<PapersArchive?>() {
    override val observable = db.getArchivePage().observable()

    override val update: Segment.SegmentTransaction.(PapersArchive?) -> Unit = { value ->
        value?.let {
            add(
                FilterDelegate,
                FilterDelegate.Data(db, it, filterDataObservable)
            )
        }
    }
}
