/*
 * Keeps, for each id and each requested Java Type, a weakly held observable of DbResult and fills
 * it from a Storage backend. getObservable installs a holder that starts at NotReady and calls
 * load at once. load asks storage for the raw value through a callback and converts it with the
 * holder's function, yielding Success, ParseError or the default missing-value failure. set
 * converts fresh data for every holder of an id, publishes the results with an expiry and persists
 * the data. All access to the holder map synchronizes on the map itself, and when connectivity
 * returns every holder showing a network error is reloaded.
 */
package fi.hs.android.database

import com.fenravo.android.extensions.logd
import com.fenravo.android.throwIfDebug
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.network.NetworkMonitor
import fi.hs.android.database.storage.Storage
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.mutableObservable
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

/**
 * Stores data into storage and provides per-value [Observable]s of [DbResult]s.
 * Handles data de-serialization into the requested types.
 */
@Suppress("TooManyFunctions")
open class ObservableStorage<STORAGE_TYPE>(
    val storage: Storage<STORAGE_TYPE>,
    networkMonitor: NetworkMonitor,
    val defaultMissingValue: ((reload: Boolean) -> Unit) -> DbResult.Failure
) {

    /**
     * The outer key is the id and the inner key is the requested Type, so one stored value can be
     * exposed as several types at once.
     */
    val observables = mutableMapOf<String, MutableMap<Type, ObservableHolder<STORAGE_TYPE, *>>>()

    private val sub = networkMonitor.internetAvailableObservable.onChange {
        if (it) {
            // We reload all connection errors when the internet connection is up
            synchronized(observables) {
                // Holders whose observable was garbage-collected yield null and are skipped, as
                // are values that are not NetworkError; the matching failures are gathered and
                // reloaded with false while the lock is still held.
                observables.flatMap { (_, map) ->
                    map.mapNotNull { (_, holder) ->
                        holder.observable?.value as? DbResult.Failure.NetworkError
                    }
                }.forEach { it.reload(false) }
            }
        }
    }

    /**
     * Expiry given to values loaded back from storage in load; the default Long.MAX_VALUE means
     * such values never count as expired in hasExpired unless a subclass overrides this.
     */
    open fun expiresAt(id: String): Long {
        return Long.MAX_VALUE
    }

    /**
     * Does nothing when the id has no holders; otherwise every holder gets the failure and its
     * expiry is reset to 0.
     */
    fun setFailure(id: String, failure: DbResult.Failure) {
        synchronizedObservableHolders(id) { map ->
            map.forEach {
                it.value.setFailure(failure)
            }
        }
    }

    /**
     * Returns one result per type registered for the id, or an empty list when none is registered,
     * and in that case the data is not written to storage either. storage.set runs once for each
     * holder whose conversion succeeds, so data that fails for every type is never persisted.
     */
    fun <T> set(id: String, data: STORAGE_TYPE, expiresAt: Long, reload: (reload: Boolean) -> Unit): List<DbResult<T>> {
        return synchronizedObservableHolders(id) { map ->
            map.map { (_, value) ->
                @Suppress("UNCHECKED_CAST") val typedVal = value as ObservableHolder<STORAGE_TYPE, T>
                val result = getResult(id, data, typedVal, reload)

                val now = System.currentTimeMillis()
                logger.debug { "setting $id to ${result::class.java.simpleName} expiresAt: $expiresAt expiresIn: ${(expiresAt - now)}" }

                // The result is published to observers before the data is written to storage.
                typedVal.setValue(result, expiresAt = expiresAt)
                if (result is DbResult.Success<*>) {
                    storage.set(id, data)
                }
                return@map result
            }
        } ?: emptyList()
    }

    /**
     * An id counts as expired when it has no holders, or when any holder is not Success or has
     * expiresAt before now. For example, expiresAt 1000 with now 1500 gives true, and a failure
     * always gives true.
     */
    fun hasExpired(id: String): Boolean {
        return synchronizedObservableHolders(id) { map ->
            map.map { (_, holder) ->
                if (holder.result is DbResult.Success<*>) {
                    val now = System.currentTimeMillis()
                    logger.debug { "hasExpired $id ${holder.expiresAt} ExpiresIn=${holder.expiresAt - now}" }
                    val isExpired = holder.expiresAt < now
                    // The value of this logd call is the holder's answer, which the any check
                    // below reads as a Boolean.
                    isExpired.logd(logger) { expired -> "hasExpired $id ${holder.expiresAt} isExpired=$expired" }
                } else {
                    true
                }
            }.let { it.isEmpty() || it.any { expired -> expired } }
        } ?: true
    }

    fun <T> getResult(
        id: String,
        data: STORAGE_TYPE,
        holder: ObservableHolder<STORAGE_TYPE, T>,
        reload: (reload: Boolean) -> Unit
    ): DbResult<T> {
        // Conversion uses the holder's function. Any exception is logged and handed to
        // throwIfDebug together with a builder for a ParseError that carries the same reload
        // callback.
        return try {
            DbResult.Success(holder.getValue(data), reload)
        } catch (e: Exception) {
            logger.error(e) { "Could not deserialize ${holder.type}" }
            // Something might be wrong with the stored data.
            throwIfDebug(ObservableStorageParsingException(id, e)) {
                DbResult.Failure.ParseError(reload)
            }
        }
    }

    /**
     * Acts only when a holder for this type exists, its observable is still reachable and its
     * value is not Success, so a Success already in memory is never re-read. The callback holds
     * the lock only if storage invokes it before get returns.
     */
    fun <T> load(id: String, type: Type, reload: (reload: Boolean) -> Unit) {
        synchronizedObservableHolders(id) { map ->
            @Suppress("UNCHECKED_CAST") val holder = map[type] as ObservableHolder<STORAGE_TYPE, T>?
            val value = holder?.result
            if (value != null && value !is DbResult.Success<*>) {
                // Not in memory, load from storage
                storage.get(id) { storageValue ->
                    if (storageValue != null) {
                        // Data found in storage receives expiresAt(id) as its expiry; when nothing
                        // is found, the failure is built by defaultMissingValue from the same
                        // reload callback.
                        val newValue = getResult(id, storageValue, holder, reload)
                        // Post the new value to the listeners.
                        holder.setValue(newValue, expiresAt(id))
                    } else {
                        // Found nothing from storage.
                        holder.setFailure(defaultMissingValue(reload))
                    }
                }
            }
        }
    }

    /**
     * Returns the existing observable while its holder can still reach it. Otherwise, including
     * after garbage collection, it installs a new holder at NotReady and triggers load. The holder
     * keeps the observable only weakly, so callers must keep their own reference.
     */
    fun <T> getObservable(id: String, type: Type, reload: (reload: Boolean) -> Unit): Observable<DbResult<T>> =
        synchronized(observables) {
            get<T>(id, type)?.observable ?: run {
                val obs = mutableObservable<DbResult<T>>(DbResult.Failure.NotReady)
                set(id, type, ObservableHolder<STORAGE_TYPE, T>(type, obs) { data, entryType -> data.toDbEntryType(entryType) })
                load<T>(id, type, reload)
                obs
            }
        }

    /**
     * The default is an unchecked cast to an erased T, so a type mismatch only surfaces where the
     * value is later used.
     */
    open fun <T> STORAGE_TYPE.toDbEntryType(type: Type): T {
        @Suppress("UNCHECKED_CAST") return this as T
    }

    /**
     * Clears the stored value and puts every observer of the id back to NotReady with expiry 0, so
     * hasExpired reports true and a later load reads storage again.
     */
    fun remove(id: String) =
        synchronized(observables) {
            storage.remove(id)
            // Instead of removing and replacing existing observables, we alter the existing ones.
            // This is to ensure that other observers of the observables remain valid.
            observables[id]?.forEach {
                it.value.setFailure(DbResult.Failure.NotReady)
            }
        }

    fun removeAll() {
        synchronized(observables) {
            storage.removeAll()
            // Instead of removing and replacing existing observables, we alter the existing ones.
            // This is to ensure that other observers of the observables remain valid.
            observables.forEach { (_, map) ->
                map.forEach {
                    it.value.setFailure(DbResult.Failure.NotReady)
                }
            }
        }
    }

    fun <R> synchronizedObservableHolders(
        id: String,
        block: (Map<Type, ObservableHolder<STORAGE_TYPE, *>>) -> R
    ): R? {
        // The lookup in observables and the block both run under the observables lock.
        return synchronized(observables) { observables[id]?.let { map -> block(map) } }
    }

    /**
     * Not synchronized itself; its only caller, getObservable, calls it under the observables
     * lock.
     */
    private operator fun <T> get(id: String, type: Type) =
        observables[id]?.get(type) as ObservableHolder<STORAGE_TYPE, T>?

    private operator fun set(id: String, type: Type, value: ObservableHolder<STORAGE_TYPE, *>) =
        observables.getOrPut(id) { mutableMapOf() }.set(type, value)

    @Suppress("Unused")
    class ObservableStorageParsingException(
        /**
         * The id of the data whose parsing failed.
         */
        private val id: String, cause: Throwable
    ) : RuntimeException(cause) {

        // super.message is the cause's toString(), so the message ends with the failing id in
        // parentheses.
        override val message: String?
            get() = super.message + " ($id)"
    }

    /**
     * Links one requested Type to its observable through a WeakReference, so the map does not keep
     * observables alive; once the observable is collected, reads return null and value writes are
     * dropped, while expiresAt still updates.
     */
    class ObservableHolder<STORAGE_TYPE, T>(
        val type: Type, observable: MutableObservable<DbResult<T>>,
        private val toDbEntryType: (STORAGE_TYPE, Type) -> T
    ) {
        val reference = WeakReference<MutableObservable<DbResult<T>>>(observable)

        fun getValue(data: STORAGE_TYPE): T {
            return toDbEntryType(data, type)
        }

        val observable: Observable<DbResult<T>>?
            get() = reference.get()

        val result: DbResult<T>?
            get() {
                return reference.get()?.value
            }

        /**
         * Meaningful only while the value is Success, because setFailure resets it to 0.
         */
        var expiresAt: Long = 0
            private set

        @Suppress("UNCHECKED_CAST")
        fun setValue(newValue: DbResult<*>, expiresAt: Long) {
            reference.get()?.value = newValue as DbResult<T>
            this.expiresAt = expiresAt
        }

        @Suppress("UNCHECKED_CAST")
        fun setFailure(failure: DbResult.Failure) {
            reference.get()?.value = failure as DbResult<T>
            this.expiresAt = 0
        }
    }
}
