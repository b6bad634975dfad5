package fi.selbenix.maggio.reader.loading

/**
 * Turns the bytes of a downloaded archive, chunk by chunk as they arrive, into the archive's
 * plain bytes.
 */
interface DataProcessor {
    fun process(input: ByteArray, length: Int): ByteArray

    /**
     * The bytes still held back, at the end of the input.
     */
    fun finish(): ByteArray
}
