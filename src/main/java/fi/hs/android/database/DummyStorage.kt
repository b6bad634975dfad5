package fi.hs.android.database

import fi.hs.android.database.storage.Storage

// Storage that keeps nothing and always returns null
class DummyStorage<T : Any> : Storage<T> {
    /**
     * The callback is called at once with null, as nothing is stored.
     */
    override fun get(id: String, callback: (T?) -> Unit) = callback(null)

    override fun set(id: String, data: T) = Unit

    override fun removeAll() = Unit

    override fun remove(id: String) = Unit
}
