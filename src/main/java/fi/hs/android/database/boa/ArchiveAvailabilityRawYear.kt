package fi.hs.android.database.boa

import com.squareup.moshi.JsonClass

/**
 * A year of the archive with the months that have editions.
 */
@JsonClass(generateAdapter = true)
class ArchiveAvailabilityRawYear(val year: Int, val months: List<ArchiveAvailabilityRawMonth>)
