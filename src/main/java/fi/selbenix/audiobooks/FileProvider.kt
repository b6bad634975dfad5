/*
 * Resolves fixed child names under a given directory for the audiobook storage, temp, metadata and
 * position files. Each call only builds a File path and does not create anything on disk.
 */
package fi.selbenix.audiobooks

import java.io.File

object FileProvider {
    fun audiobooksDirectory(dir: File): File = File(dir, "richie-audiobooks")
    fun contentsDirectory(dir: File): File = File(dir, "contents")
    fun deletionTempDirectory(dir: File): File = File(dir, "richie-audiobooks-temp")
    fun downloadTempDirectory(dir: File): File = File(dir, "download.archive")
    fun metadataFile(dir: File): File = File(dir, "metadata")
    fun playingPositionFile(dir: File): File = File(dir, "playing-position.json")
    fun playingPositionsFile(dir: File): File = File(dir, "playing-positions.json")
}
