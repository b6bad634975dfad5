/*
 * Tells whether two calendars hold the same value for one Calendar field.
 */
package fi.hs.android.database

import java.util.Calendar

fun Calendar.equals(then: Calendar, field: Int) = get(field) == then.get(field)
