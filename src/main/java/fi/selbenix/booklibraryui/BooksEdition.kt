/*
 * Identifies an edition by UUID, with a nested snapshot of its download and preparation state.
 */
package fi.selbenix.booklibraryui

import java.util.UUID

data class BooksEdition(
        val uuid: UUID
) {

    data class LoadingState(
            val progress: Float,
            val downloadedBytes: Long,
            val expectedTotalBytes: Long,
            val isBeingPreparedForPresentation: Boolean,
    )

}
