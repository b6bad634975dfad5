package fi.hs.android.common.utils

import mu.KotlinLogging
import java.io.File
import java.io.InputStream

private val logger = KotlinLogging.logger {}

object FileUtils {
    /**
     * Never throws; returns false on failure. The input stream is left open for the caller to
     * close.
     */
    fun writeToFile(inputStream: InputStream, file: File): Boolean {
        return try {
            file.createNewFile()
            file.outputStream().use { outputStream ->
                inputStream.copyTo(outputStream)
                true
            }
        } catch (e: Exception) {
            // if write to file failed, we should delete the partially written file
            try {
                // Removes partially written output so a failed write leaves no truncated file.
                file.delete()
            } catch (e: Exception) {
                logger.warn(e) { "failed to delete <$file> after exception" }
                // ignore, we can only do that much
            }

            logger.warn(e) { "writeToFile: Cannot write inputstream to file <$file>" }

            return false
        }
    }
}
