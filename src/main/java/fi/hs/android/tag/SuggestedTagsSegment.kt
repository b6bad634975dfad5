/*
 * Supplies the tag segment with Database::getSuggestedTags as its data source.
 */
package fi.hs.android.tag

import fi.hs.android.database.Database
import fi.hs.android.tag.koin.DelegateProvider

open class SuggestedTagsSegment(
    db: Database, delegateProvider: DelegateProvider
): AbstractTagsSegment(db, delegateProvider, Database::getSuggestedTags)
