/*
 * Bundles a media item's images and stream URLs, both declared non-null, for Serializable
 * transport.
 */
package fi.pridarel.core.mcc

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class MccMedia(
  val images: MccMediaImages,
  val streamUrls: MccMediaStreamUrls
) : Serializable
