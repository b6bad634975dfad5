/*
 * Turns converted paged lane content into a result that keeps the reload value of the raw result
 * it came from.
 */
package fi.hs.android.database

import fi.hs.android.common.api.db.DbResult
import fi.hs.android.database.boa.PagedLaneContent
import fi.hs.android.database.boa.PagedLaneContentRaw

internal class PagedLaneContentResultMapper(
    private val result: DbResult<PagedLaneContentRaw>,
) : (PagedLaneContent?) -> DbResult<PagedLaneContent> {

    override fun invoke(content: PagedLaneContent?): DbResult<PagedLaneContent> {
        // For example, non-null content becomes Success(content, result.reload), while null
        // becomes NotReady and the raw result is dropped.
        return if (content != null) DbResult.Success(content, result.reload) else DbResult.Failure.NotReady
    }
}
