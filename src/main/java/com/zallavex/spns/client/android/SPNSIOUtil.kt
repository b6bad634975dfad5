package com.zallavex.spns.client.android

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

/**
 * Utility object for handling IO related stuff.
 *
 */
internal object SPNSIOUtil {

    /**
     *
     * Get the bytes from a [InputStream].
     *
     * @param input The [InputStream] to get the bytes from.
     *
     * @return Returns the [ByteArray] from the stream.
     *
     * @throws IOException In case an I/O error occurs.
     *
     */
    fun getBytesFromStream(input: InputStream) : ByteArray {
        // Reads until read returns -1, holding the whole stream in memory. The input stream is not
        // closed here.
        ByteArrayOutputStream().use { byteArrayOutputStream ->
            val buf = ByteArray(4 * 1024) // 4K buffer

            while (true) {
                val bytesRead = input.read(buf, 0, buf.count())

                if (bytesRead == -1) break

                byteArrayOutputStream.write(buf, 0, bytesRead)
            }

            byteArrayOutputStream.flush()

            return byteArrayOutputStream.toByteArray()
        }
    }

    /**
     *
     * Get the [InputStream] from an url.
     *
     * @param urlString The url to get the [InputStream] from.
     *
     * @return Returns an [InputStream] for the given [urlString].
     *
     * @throws IOException In case an I/O error occurs.
     *
     */
    fun getInputStream(urlString: String) : InputStream {
        // Throws ClassCastException for URLs that do not open an HTTP connection. Closing the
        // returned stream is left to the caller.
        val connection = URL(urlString).openConnection() as HttpURLConnection
        connection.doInput = true
        connection.connect()

        return connection.inputStream
    }

    /**
     *
     * Write the [InputStream] to the destination [File].
     *
     * @param inputStream The [InputStream] to write to a [File].
     * @param destination The [File] to write to.
     *
     * @throws IOException In case an I/O error occurs.
     *
     */
    fun writeToFile(inputStream: InputStream, destination: File) {
        // Any existing destination file is overwritten. The input stream is left open for the
        // caller.
        FileOutputStream(destination).use { fileOutputStream ->
            val buffer = ByteArray(4 * 1024)
            var read: Int

            while (inputStream.read(buffer).also { read = it } != -1) {
                fileOutputStream.write(buffer, 0, read)
            }
        }
    }

    /**
     *
     * Download the (zip) file from given [HttpURLConnection] and unpack the content to directory
     * with given path.
     *
     * @param requestId ID to use to construct the temp file.
     * @param connection The connection to use to retrieve the file.
     * @param directory The path for directory to save and unpack content.
     *
     * @exception IOException In case an I/O error occurs.
     *
     */
    @JvmStatic
    fun unpackZip(requestId: Long, connection: HttpURLConnection, directory: String) {
        // The zip is stored inside the target directory itself. The requestId in its name keeps
        // concurrent downloads from sharing a temp file.
        val districtPlanDirectory = createDirectory(directory)
        val tempZipFile = File(districtPlanDirectory, "tempZip_$requestId.zip")

        SPNSLog.debug("Save response to: ${tempZipFile.canonicalPath}")

        val inputStream = BufferedInputStream(connection.inputStream)
        writeToFile(inputStream, tempZipFile)

        SPNSLog.debug("Unpacking zip content to: $directory")

        val zis = ZipInputStream(FileInputStream(tempZipFile))
        zis.use {
            var zipEntry = it.nextEntry

            while (zipEntry != null) {
                // Every entry path is validated before any file or directory is created for it.
                val newFile = createNewFileProtectedAgainstZipSlip(districtPlanDirectory, zipEntry)

                if (zipEntry.isDirectory) {
                    // An existing directory is accepted. Otherwise a failed mkdirs aborts the
                    // whole unpack.
                    if (!newFile.isDirectory && !newFile.mkdirs()) {
                        throw IOException("Failed to create directory $newFile")
                    }
                } else {
                    // Parents are created here because an archive may list files without earlier
                    // directory entries.
                    val parent = newFile.parentFile

                    if (parent == null) {
                        throw IOException("Failed to create directory $newFile. Parent directory is not available.")
                    } else if (!parent.isDirectory && !parent.mkdirs()) {
                        throw IOException("Failed to create directory $parent for $newFile")
                    }

                    // ZipInputStream reports -1 at the end of the current entry, so only this
                    // entry is copied. The stream stays open for the next entry.
                    writeToFile(it, newFile)
                }

                zipEntry = it.nextEntry
            }

            it.closeEntry()
        }

        // Deletion is reached only when unpacking succeeds. An exception leaves the temp zip on
        // disk.
        SPNSLog.debug("Temporary zip file deleted: ${tempZipFile.delete()}")
    }

    /**
     *
     * Method for protection against zip slip.
     *
     * @param destinationDir The destination directory of the generated file.
     * @param zipEntry The [ZipEntry] of the file.
     *
     * @return Returns the created file protected against zip slip.
     *
     * @throws IOException In case an I/O error occurs.
     *
     */
    fun createNewFileProtectedAgainstZipSlip(destinationDir: File, zipEntry: ZipEntry): File {
        val destFile = File(destinationDir, zipEntry.name)
        val destDirPath = destinationDir.canonicalPath
        val destFilePath = destFile.canonicalPath

        // Canonical paths resolve ".." and symlinks. The trailing separator stops a sibling such
        // as "/data/plan2/x" from matching "/data/plan". It also rejects an entry that resolves to
        // the directory itself.
        if (!destFilePath.startsWith(destDirPath + File.separator)) {
            throw IOException("Entry is outside of the target directory: ${zipEntry.name}")
        }

        return destFile
    }

    /**
     *
     * Creates a directory in the file system with the given path. If the directory already exists
     * the directory is only returned.
     *
     * @param path The path of the directory to create.
     *
     * @return The created directory.
     *
     * @exception IOException In case an I/O error occurs.
     *
     */
    fun createDirectory(path: String): File {
        val file = File(path)

        // Any existing path is returned, even a regular file that is not a directory.
        if (file.exists()) {
            if (SPNSLog.LOG_ENABLED) SPNSLog.debug("Directory already exists with path: $path")

            return file
        }

        if (!file.mkdirs())
            throw IOException("Failed to create directory: $file")

        if (SPNSLog.LOG_ENABLED) SPNSLog.debug("Directory created with path: $path")

        return file
    }
}
