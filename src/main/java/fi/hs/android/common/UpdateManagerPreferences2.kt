/*
 * Supplies the private shared preferences named "preferences_update", fetching them from the
 * context on every invoke.
 */
package fi.hs.android.common

import android.content.Context
import android.content.SharedPreferences

class UpdateManagerPreferences2(private val context: Context) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences =
        context.getSharedPreferences("preferences_update", Context.MODE_PRIVATE)
}
