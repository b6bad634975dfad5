/*
 * Defines an edition by UUID and a nested snapshot of download and preparation progress.
 */
package fi.selbenix.booklibrary

import java.util.UUID

data class Edition(
  val uuid: UUID,
) {

  data class LoadingState(
    val progress: Float,
    val downloadedBytes: Long,
    val expectedTotalBytes: Long,
    val isBeingPreparedForPresentation: Boolean,
  )
}
