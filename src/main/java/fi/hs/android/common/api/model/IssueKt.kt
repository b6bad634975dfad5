/*
 * Helpers that branch on the two Issue subtypes, plus the context's issue date format.
 */
@file:JvmName("IssueKt")

package fi.hs.android.common.api.model

import android.content.Context
import com.fenravo.android.extensions.simpleDateFormat
import fi.hs.android.common.api.R
import java.text.DateFormat

/**
 * Runs the lambda that matches the subtype; the when is exhaustive because Issue is sealed, so no
 * else branch is needed.
 */
inline fun <T> Issue.letByType(
        ifFacsimile: (Facsimile) -> T,
        ifEdition: (EditionData) -> T
) =
        when (this) {
            is Facsimile -> ifFacsimile(this)
            is EditionData -> ifEdition(this)
        }

/**
 * Returns one of two ready-made values by subtype, so both are evaluated before the call.
 */
fun <T> Issue.getByType(
        ifFacsimile: T,
        ifEdition: T
) =
        when (this) {
            is Facsimile -> ifFacsimile
            is EditionData -> ifEdition
        }

/**
 * Built from the issue_cover_date_format string resource each time it is read.
 */
val Context.issueDateFormat: DateFormat
    get() = simpleDateFormat(R.string.issue_cover_date_format)
