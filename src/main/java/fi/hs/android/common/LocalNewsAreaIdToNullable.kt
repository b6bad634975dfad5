package fi.hs.android.common

/**
 * Map from the internal null representation
 */
object LocalNewsAreaIdToNullable : (Long) -> Long? {
    override fun invoke(fromPreferences: Long): Long? {
        val localNewsAreaId: Long? = fromPreferences

        // Example: Long.MIN_VALUE gives null, while 0 or any other value is returned unchanged.
        return localNewsAreaId.takeIf { it != Long.MIN_VALUE }
    }
}
