package fi.selbenix.common.files

import android.util.AtomicFile
import fi.selbenix.common.Log
import java.io.File
import java.io.FileNotFoundException

/**
 * Keeps its data in [file], written whole or not at all.
 */
class AtomicFileDataStore(file: File) : DataStore {
    private val atomicFile = AtomicFile(file)

    override fun read(): ByteArray? =
        try {
            atomicFile.readFully()
        } catch (e: FileNotFoundException) {
            null
        } catch (e: Exception) {
            Log.error("Reading ${atomicFile.baseFile} failed", e)
            null
        }

    override fun write(data: ByteArray) {
        val output = atomicFile.startWrite()
        try {
            output.write(data)
            atomicFile.finishWrite(output)
        } catch (e: Exception) {
            atomicFile.failWrite(output)
            throw e
        }
    }
}
