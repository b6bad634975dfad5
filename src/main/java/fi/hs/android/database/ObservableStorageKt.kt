/*
 * Treats a map of id to a map of Type to holder as one table with a two-part key. get returns null
 * if either level is missing. set creates an inner LinkedHashMap for a new id, so the types keep
 * their insertion order. forEach and mapNotNull visit each (id, type, holder) in order. mapNotNull
 * drops null results and flattens them into one list.
 */
package fi.hs.android.database

import java.lang.reflect.Type

internal operator fun <STORAGE_TYPE> Map<String, Map<Type, ObservableStorage.ObservableHolder<STORAGE_TYPE, *>>>.get(
    id: String,
    type: Type
): ObservableStorage.ObservableHolder<STORAGE_TYPE, *>? =
    this[id]?.get(type)

internal operator fun <STORAGE_TYPE> MutableMap<String, MutableMap<Type, ObservableStorage.ObservableHolder<STORAGE_TYPE, *>>>.set(
    id: String,
    type: Type,
    holder: ObservableStorage.ObservableHolder<STORAGE_TYPE, *>
) {

    (this[id] ?: LinkedHashMap<Type, ObservableStorage.ObservableHolder<STORAGE_TYPE, *>>().also {
        this[id] = it
    })[type] = holder
}

internal fun <STORAGE_TYPE> Map<String, Map<Type, ObservableStorage.ObservableHolder<STORAGE_TYPE, *>>>.forEach(action: (String, Type, ObservableStorage.ObservableHolder<STORAGE_TYPE, *>) -> Unit) {
    this.forEach { (key, entry) ->
        entry.forEach { (type, holder) ->
            action(key, type, holder)
        }
    }
}

internal fun <STORAGE_TYPE, OUT> Map<String, Map<Type, ObservableStorage.ObservableHolder<STORAGE_TYPE, *>>>.mapNotNull(mapping: (String, Type, ObservableStorage.ObservableHolder<STORAGE_TYPE, *>) -> OUT?) =
    map { (key, innerMap) ->
        innerMap.mapNotNull { (type, holder) ->
            mapping(key, type, holder)
        }
    }.flatten()
