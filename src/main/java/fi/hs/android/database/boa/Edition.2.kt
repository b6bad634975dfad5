package fi.hs.android.database.boa

import android.content.Context

import com.fenravo.android.extensions.simpleDateFormat

import fi.hs.android.database.R

import java.text.DateFormat

/**
 * The pattern comes from a string resource, so it follows the context's resource configuration.
 */
inline val Context.longMonthFormat: DateFormat
  get() = simpleDateFormat(R.string.android_date_format_long_month)
