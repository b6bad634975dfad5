/*
 * Pairs a raw issue with a Long accessed value; Moshi generates its JSON adapter.
 */
package fi.hs.android.issues

import com.squareup.moshi.JsonClass
import fi.hs.android.common.api.model.RawIssue

@JsonClass(generateAdapter = true)
data class LoadedData(
    val issue: RawIssue,
    val accessed: Long,
)
