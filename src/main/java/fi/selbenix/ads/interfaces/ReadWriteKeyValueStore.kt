package fi.selbenix.ads.interfaces

/**
 * String values by key; a value may be given a lifetime in seconds.
 */
interface ReadWriteKeyValueStore {
    operator fun get(key: String): String?
    fun set(key: String, value: String?)
    fun set(key: String, value: String?, maxAge: Int)
}
