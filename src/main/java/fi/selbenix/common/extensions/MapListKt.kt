package fi.selbenix.common.extensions

/**
 * Joins maps into one; where keys repeat, the later map's value is kept.
 */
fun <K, V> List<Map<K, V>>.flatten(): Map<K, V> =
    fold(mutableMapOf<K, V>()) { joined, map -> joined.apply { putAll(map) } }
