/*
 * Resolves fixed file locations under a base directory supplied by the caller. The playing
 * positions file sits directly in that base, while every other path sits inside the audiobooks
 * directory. The legacy "covers" and current "covers-2" folders are separate locations, so moving
 * between them is up to the callers.
 */
package fi.selbenix.booklibraryui.audiobooks

import java.io.File

object FileProvider {
    fun audiobooksDirectory(dir: File): File =
        File(dir, "richie-audiobooks-v2")

    fun playingPositionsFile(dir: File): File =
        File(dir, "playing-positions.json")

    fun trackContentsDirectory(dir: File): File =
        File(audiobooksDirectory(dir), "tracks")

    fun downloadTempDirectory(dir: File): File =
        File(audiobooksDirectory(dir), "downloads")

    fun trackMetadataContentsDirectory(dir: File): File =
        File(audiobooksDirectory(dir), "metadata-tracks")

    fun albumMetadataContentsDirectory(dir: File): File =
        File(audiobooksDirectory(dir), "metadata-albums")

    fun coverImageDirectory(dir: File): File =
        File(audiobooksDirectory(dir), "covers-2")

    fun legacyCoverImageDirectory(dir: File): File =
        File(audiobooksDirectory(dir), "covers")

    fun licenseDirectory(dir: File): File =
        File(audiobooksDirectory(dir), "licenses")
}
