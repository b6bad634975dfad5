package fi.selbenix.common.files

/**
 * Keeps one piece of data.
 */
interface DataStore {
    /**
     * The data kept; null when there is none or it can't be read.
     */
    fun read(): ByteArray?

    /**
     * Replaces the data kept.
     */
    @Throws(Exception::class)
    fun write(data: ByteArray)
}
