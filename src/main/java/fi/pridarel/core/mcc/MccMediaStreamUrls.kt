/*
 * Lists stream URLs per format; only cast is declared non-null, and every other format may be
 * absent.
 */
package fi.pridarel.core.mcc

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class MccMediaStreamUrls(
  val android: StreamUrl?,
  val audioHls: StreamUrl?,
  val audioMp3: StreamUrl?,
  val http: StreamUrl?,
  val cast: StreamUrl
) : Serializable
