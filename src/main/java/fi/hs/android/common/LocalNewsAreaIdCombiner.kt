package fi.hs.android.common

/**
 * Map to the internal null representation
 */
object LocalNewsAreaIdCombiner : (Long, Long?) -> Long {
    /**
     * Storing null writes Long.MIN_VALUE, which LocalNewsAreaIdToNullable reads back as null.
     */
    override fun invoke(old: Long, new: Long?): Long = new ?: Long.MIN_VALUE
}
