package fi.selbenix.maggio.reader.loading

/**
 * Turns the bytes of a downloaded archive, chunk by chunk as they arrive, into the archive's
 * plain bytes (or plain bytes into encrypted ones).
 */
abstract class DataProcessor {
    /**
     * Processes [length] bytes of [input] from [offset]. Returns the buffer that holds the result,
     * whose offset and length are written to [resultDataParams] (index 0 and 1); null on failure.
     */
    abstract fun process(input: ByteArray, offset: Int, length: Int, resultDataParams: IntArray): ByteArray?

    /**
     * The bytes still held back, at the end of the input; null on failure.
     */
    abstract fun processFinal(): ByteArray?

    /**
     * The first [length] bytes of [input], processed.
     */
    fun process(input: ByteArray, length: Int): ByteArray {
        val params = IntArray(2)
        val result = process(input, 0, length, params) ?: throw IllegalStateException("Processing failed")
        return result.copyOfRange(params[0], params[0] + params[1])
    }

    /**
     * The bytes still held back, at the end of the input.
     */
    fun finish(): ByteArray = processFinal() ?: throw IllegalStateException("Processing failed")

    /**
     * [input] processed as the whole of the data: its chunk and the final bytes together; null on
     * failure.
     */
    fun processOnlyChunk(input: ByteArray): ByteArray? {
        val params = IntArray(2)
        val chunk = process(input, 0, input.size, params) ?: return null
        val final = processFinal() ?: return null
        return chunk.copyOfRange(params[0], params[0] + params[1]) + final
    }
}
