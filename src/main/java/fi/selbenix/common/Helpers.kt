package fi.selbenix.common

import android.content.Context
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.Executor

/**
 * File and hashing helpers. The disk helpers report failure by their result and log the cause.
 */
object Helpers {
    /**
     * Lowercase hex SHA-256 of the UTF-8 bytes of [string].
     */
    @JvmStatic
    fun sha256Hash(string: String): String =
        MessageDigest.getInstance("SHA-256").digest(string.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }

    /**
     * Writes [bytes] through a temporary file renamed over [file], creating the parent directory.
     */
    @JvmStatic
    fun saveBytesToDisk(file: File, bytes: ByteArray): Boolean =
        try {
            file.parentFile?.mkdirs()
            val temporary = File(file.parentFile, file.name + ".tmp")
            temporary.writeBytes(bytes)
            temporary.renameTo(file) || (file.delete() && temporary.renameTo(file))
        } catch (e: Exception) {
            Log.error("Saving ${file.absolutePath} failed", e)
            false
        }

    @JvmStatic
    fun saveStringToDisk(file: File, string: String): Boolean = saveBytesToDisk(file, string.toByteArray(Charsets.UTF_8))

    /**
     * Null when the file is missing or can't be read.
     */
    @JvmStatic
    fun loadStringFromDisk(file: File): String? =
        try {
            if (file.exists()) file.readText(Charsets.UTF_8) else null
        } catch (e: Exception) {
            Log.error("Reading ${file.absolutePath} failed", e)
            null
        }

    /**
     * Null when the file is missing or can't be read.
     */
    @JvmStatic
    fun loadBytesFromDisk(file: File): ByteArray? =
        try {
            if (file.exists()) file.readBytes() else null
        } catch (e: Exception) {
            Log.error("Reading ${file.absolutePath} failed", e)
            null
        }

    /**
     * The file's JSON object; null when the file is missing, unreadable or holds no JSON object.
     */
    @JvmStatic
    fun loadJsonObject(file: File): JSONObject? =
        loadStringFromDisk(file)?.let {
            try {
                JSONObject(it)
            } catch (e: JSONException) {
                Log.error("${file.absolutePath} holds no JSON object", e)
                null
            }
        }

    /**
     * Deletes [directory] with everything below it; true when nothing of it is left.
     */
    @JvmStatic
    fun deleteDirectory(directory: File): Boolean = directory.deleteRecursively() || !directory.exists()

    /**
     * SHA-256 of [bytes].
     */
    @JvmStatic
    fun sha256Hash(bytes: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(bytes)

    /**
     * The display's density scale: pixels per density-independent pixel.
     */
    @JvmStatic
    fun getDisplayDpiScale(context: Context): Float = context.resources.displayMetrics.density

    @JvmStatic
    fun convertDpToPixels(context: Context, dp: Float): Float = dp * getDisplayDpiScale(context)

    /**
     * Moves [directory] into [temporaryDirectory] at once, so its name is free again, and deletes it
     * there on [executor]; deletes it in place when it can't be moved.
     */
    @JvmStatic
    fun deleteDirectoryInBackground(directory: File, temporaryDirectory: File, executor: Executor) {
        if (!directory.exists()) return
        val moved = File(temporaryDirectory, directory.name + "-" + System.nanoTime())
        val target = if (temporaryDirectory.isDirectory && directory.renameTo(moved)) moved else directory
        executor.execute { deleteDirectory(target) }
    }
}
