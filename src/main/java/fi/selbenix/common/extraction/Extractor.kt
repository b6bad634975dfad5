package fi.selbenix.common.extraction

import fi.selbenix.common.Log
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * Unpacks a tar archive that arrives in chunks, handing each directory and file to a
 * [FileReceiver] as it is read. Feed it with [takeData] and end with [finish].
 */
class Extractor(private val receiver: FileReceiver) {
    /**
     * Told once when the extraction has ended, with whether it succeeded.
     */
    interface Listener {
        fun onComplete(extractor: Extractor, isSuccess: Boolean)
    }

    /**
     * Takes what the archive holds; every call answers whether it went well.
     */
    interface FileReceiver {
        fun prepareReceiving(): Boolean
        fun foundDirectory(name: String): Boolean
        fun beginReceivingFile(name: String): Boolean

        /**
         * [size] bytes of the current file from [offset] of [input], which is only valid during
         * the call.
         */
        fun takeEphemeralFileData(input: ByteArray, offset: Int, size: Int): Boolean
        fun endReceivingFile(): Boolean
    }

    /**
     * Writes what it receives below [directory], which it creates.
     */
    class FileSystemFileReceiver(private val directory: File) : FileReceiver {
        private var output: OutputStream? = null

        override fun prepareReceiving(): Boolean = directory.isDirectory || directory.mkdirs()

        override fun foundDirectory(name: String): Boolean {
            val dir = target(name) ?: return false
            return dir.isDirectory || dir.mkdirs()
        }

        override fun beginReceivingFile(name: String): Boolean {
            val file = target(name) ?: return false
            file.parentFile?.mkdirs()
            return try {
                output = FileOutputStream(file)
                true
            } catch (e: Exception) {
                Log.error("Cannot create $file", e)
                false
            }
        }

        override fun takeEphemeralFileData(input: ByteArray, offset: Int, size: Int): Boolean =
            output?.let {
                try {
                    it.write(input, offset, size)
                    true
                } catch (e: Exception) {
                    Log.error("Writing extracted data failed", e)
                    false
                }
            } ?: false

        override fun endReceivingFile(): Boolean =
            try {
                output?.close()
                output != null
            } catch (e: Exception) {
                false
            } finally {
                output = null
            }

        /**
         * Null for a name that would lead outside [directory].
         */
        private fun target(name: String): File? {
            val file = File(directory, name).canonicalFile
            val root = directory.canonicalPath
            return if (file.path == root || file.path.startsWith(root + File.separator)) file else null
        }
    }

    private val header = ByteArray(BLOCK)
    private var headerFill = 0
    private var fileRemaining = 0L
    private var paddingRemaining = 0L
    private var inFile = false
    private var ended = false
    private var failed = false
    private var prepared = false

    /**
     * Takes the next [length] bytes of the archive from [offset]; false once anything failed.
     */
    fun takeData(input: ByteArray, offset: Int, length: Int): Boolean {
        if (failed) return false
        if (!prepared) {
            prepared = true
            if (!receiver.prepareReceiving()) return fail("Receiver could not prepare")
        }
        var position = offset
        val end = offset + length
        while (position < end && !ended) {
            when {
                fileRemaining > 0 -> {
                    val count = minOf(fileRemaining, (end - position).toLong()).toInt()
                    if (!receiver.takeEphemeralFileData(input, position, count)) return fail("Receiver refused data")
                    position += count
                    fileRemaining -= count
                    if (fileRemaining == 0L && !endFile()) return false
                }
                paddingRemaining > 0 -> {
                    val count = minOf(paddingRemaining, (end - position).toLong()).toInt()
                    position += count
                    paddingRemaining -= count
                }
                else -> {
                    val count = minOf(BLOCK - headerFill, end - position)
                    System.arraycopy(input, position, header, headerFill, count)
                    position += count
                    headerFill += count
                    if (headerFill == BLOCK) {
                        headerFill = 0
                        if (!readHeader()) return false
                    }
                }
            }
        }
        return true
    }

    /**
     * True when the archive ended whole: its end blocks were read, or it stopped between entries.
     */
    fun finish(): Boolean = !failed && !inFile && fileRemaining == 0L && headerFill == 0

    private fun readHeader(): Boolean {
        if (header.all { it.toInt() == 0 }) {
            ended = true
            return true
        }
        val name = field(345, 155).let { prefix -> if (prefix.isEmpty()) "" else "$prefix/" } + field(0, 100)
        val size = field(124, 12).trim().ifEmpty { "0" }.toLongOrNull(8) ?: return fail("Bad size in header of $name")
        val padding = (BLOCK - size % BLOCK) % BLOCK
        return when (header[156].toInt().toChar()) {
            '5' -> receiver.foundDirectory(name.trimEnd('/')) || fail("Receiver refused directory $name")
            '0', '\u0000' -> {
                if (!receiver.beginReceivingFile(name)) return fail("Receiver refused file $name")
                inFile = true
                fileRemaining = size
                paddingRemaining = padding
                if (size == 0L) endFile() else true
            }
            else -> {
                // Links and extended headers carry nothing to write: their data is skipped.
                paddingRemaining = size + padding
                true
            }
        }
    }

    private fun endFile(): Boolean {
        inFile = false
        return receiver.endReceivingFile() || fail("Receiver could not end the file")
    }

    private fun field(offset: Int, length: Int): String {
        var end = offset
        while (end < offset + length && header[end].toInt() != 0) end++
        return String(header, offset, end - offset, Charsets.UTF_8)
    }

    private fun fail(message: String): Boolean {
        Log.error(message)
        failed = true
        return false
    }

    private companion object {
        const val BLOCK = 512
    }
}
