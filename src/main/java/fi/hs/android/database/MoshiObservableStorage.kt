/*
 * Turns stored strings into typed values by parsing them as JSON with the Moshi adapter for the
 * requested reflective type. Storage, network monitoring and missing-value handling are all passed
 * unchanged to the ObservableStorage base.
 */
package fi.hs.android.database

import com.fenravo.android.isNonNull
import com.squareup.moshi.Moshi
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.network.NetworkMonitor
import fi.hs.android.database.storage.Storage
import java.lang.reflect.Type

class MoshiObservableStorage(
    storage: Storage<String>,
    val moshi: Moshi,
    networkMonitor: NetworkMonitor,
    defaultMissingValue: (((Boolean) -> Unit) -> DbResult.Failure)
) : ObservableStorage<String>(
    storage,
    networkMonitor,
    defaultMissingValue
) {

    /**
     * A Moshi adapter is looked up on every call, and fromJson's nullable result passes through
     * isNonNull before it is returned.
     */
    override fun <T> String.toDbEntryType(type: Type): T = moshi.adapter<T>(type)
        .fromJson(this)
        .isNonNull()
}
