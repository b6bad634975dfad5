/*
 * A tags segment whose data is the database's user tags query, mapped through dbMap to each
 * result's usertags.
 */
package fi.hs.android.tag

import fi.hs.android.common.api.db.dbMap
import fi.hs.android.database.Database
import fi.hs.android.tag.koin.DelegateProvider

class TagsSegment(
    db: Database,
    delegateProvider: DelegateProvider
) : AbstractTagsSegment(db, delegateProvider, { getUserTags().dbMap { it.usertags } })
