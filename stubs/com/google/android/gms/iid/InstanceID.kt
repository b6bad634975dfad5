// Stand-in for com.google.android.gms.iid.InstanceID (play-services-iid, no longer served): an id
// made once for this app install and kept in its preferences.
package com.google.android.gms.iid

import android.content.Context
import java.util.UUID

class InstanceID private constructor(context: Context) {

    private val preferences = context.applicationContext.getSharedPreferences("com.google.android.gms.iid", Context.MODE_PRIVATE)

    /**
     * The same until the app's data is cleared.
     */
    val id: String
        get() = preferences.getString(KEY, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY, it).apply() }

    companion object {
        private const val KEY = "id"

        @JvmStatic
        fun getInstance(context: Context): InstanceID = InstanceID(context)
    }
}
