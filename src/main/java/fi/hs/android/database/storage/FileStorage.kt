/*
 * Stores strings in files, with each id mapped to a directory and filename by the supplied
 * function. All work runs on one shared background thread, so tasks from every instance run in
 * submission order.
 */
package fi.hs.android.database.storage

import com.fenravo.android.extensions.plus
import mu.KotlinLogging
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors

/**
 * Declared at top level, so every FileStorage instance shares this one thread.
 */
private val executor = Executors.newSingleThreadExecutor()
private val logger = KotlinLogging.logger {}

class FileStorage(
    private val listAll: () -> List<File> = { emptyList() },
    private val filename: (id: String) -> DirAndFilename,
) : Storage<String> {

    data class DirAndFilename(val dir: File, val filename: String) {
        val file: File by lazy { dir + filename }
    }

    override fun set(id: String, data: String) = execute(id) {
        it.writeText(data)
    }

    // A missing file yields null, and the callback runs on the executor thread.
    override fun get(id: String, callback: (String?) -> Unit) =
        execute(id, callback) { file ->
            if (file.exists()) {
                file.readText()
            } else {
                null
            }
        }

    override fun remove(id: String) =
        execute(id) {
            it.delete()
        }

    // Deletes only what listAll returns, so the default deletes nothing.
    override fun removeAll() {
        executor.submit {
            listAll()
                .forEach { it.delete() }
        }
    }

    // The directory is created before body runs so that writes succeed.
    fun <T> execute(
        id: String,
        callback: ((T) -> Unit) = {},
        body: ((File) -> T)
    ) {
        executor.submit {
            try {
                val dirAndFilename = filename(id)
                dirAndFilename.dir.mkdirs()
                val result = body(dirAndFilename.file)
                callback(result)
            } catch (e: IOException) {
                // On IOException the error is logged and the callback is not invoked.
                logger.error(e) {}
            }
        }
    }
}
