/*
 * Concatenates a list of crumbs into one string with no separator, using each element's string
 * form.
 */
package fi.hs.android.database.boa

import fi.hs.android.common.api.model.Crumb

fun List<Crumb>.toCrumbString(): String = joinToString(separator = "")
