/*
 * Builds a PictureDownloader whose sync keeps one file per picture and variant, square or regular,
 * in the given base directory. If the file is already there, sync reports success without any
 * network call. Otherwise it fetches the chosen URL as rewritten by the current remote picture
 * config and streams the body to the file. A failed write deletes the file, so that it is not
 * taken as complete later.
 */
package fi.hs.android.common.network

import com.fenravo.android.FenravoUtils
import com.fenravo.android.extensions.isTrue
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.BoaPicture
import fi.hs.android.common.api.network.Network
import fi.hs.android.common.api.network.PictureBaseDir
import fi.hs.android.common.api.network.PictureDownloader
import fi.hs.android.common.api.network.sync
import fi.hs.android.common.utils.FileUtils
import info.ljungqvist.yaol.Observable
import java.io.File
import mu.KotlinLogging
import okhttp3.Request
import okhttp3.Response

private val logger = KotlinLogging.logger {}

fun pictureDownloader(
    configComponent: Observable<out RemoteConfig>,
    network: Network,
): PictureDownloader =
    object : PictureDownloader {
        // Returns true only when the file already exists or was written; any other network result
        // returns false.
        override fun sync(
            picture: BoaPicture,
            destinationFolder: PictureBaseDir,
            square: Boolean,
        ): Boolean {
            logger.debug { "sync ${picture.id} -> ${destinationFolder.baseDir}, square: $square" }
            val destinationFile = file(picture, destinationFolder, square)

            return if (destinationFile.exists()) {
                true
            } else {
                val request = request(picture, square)
                val result = request.sync(network)
                if (result is Network.Result.Response.Success) {
                    val written = result.response.writeToFile(destinationFile)
                    FenravoUtils.close(result.response)
                    // Deleting a partly written file keeps the exists() check above from accepting
                    // it on the next sync.
                    if (!written) destinationFile.delete()
                    written
                } else {
                    // Only a Failure carries a response to close here.
                    if (result is Network.Result.Response.Failure) {
                        FenravoUtils.close(result.response)
                    }
                    false
                }
            }
        }

        private fun file(
            picture: BoaPicture,
            destinationFolder: PictureBaseDir,
            square: Boolean,
        ): File {
            // Creates the base directory before the path is resolved so the write has somewhere to
            // go; this runs on every call, including when the file exists.
            destinationFolder.baseDir.mkdirs()
            return destinationFolder.pictureFile(picture.id, square)
        }

        private fun request(
            picture: BoaPicture,
            square: Boolean,
        ): Request {
            // The config is read on each request, so a change to the observable takes effect on
            // the next download.
            val config = configComponent.value.picture
            val baseUrl = if (square) picture.squareUrl else picture.url
            val url = config.getFinalUrl(baseUrl)
            return Request.Builder().url(url).get().build()
        }

        private fun Response.writeToFile(destinationFile: File): Boolean =
            if (isSuccessful) {
                body?.byteStream()?.use { inputStream ->
                    FileUtils.writeToFile(inputStream, destinationFile)
                }.isTrue()
            }else {
                close()
                false
            }
    }
