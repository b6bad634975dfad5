package fi.selbenix.booklibraryui.audiobooks

import fi.selbenix.common.Helpers
import fi.selbenix.common.Log
import java.io.File

/**
 * Migrations for stored audiobook data.
 */
class Migrations(
    private val legacyCoverImageStore: CoverImageStore,
    private val legacyCoverImageDir: File,
    private val coverImageStore: CoverImageStore,
) {
    /**
     * Migrate the old cover image files to the new cover image files which are
     * named based on the cover image URL.
     */
    fun migrateGuidCoverFilesToUrlHashCoverFiles(albums: List<Album>) {
        // Migrate the old GUID based files to the new URL hash based files
        for (album in albums) {
            // Only albums that have both a legacy file and a cover URL are moved.
            val legacyCoverImageFile = this.legacyCoverImageStore.legacyCoverImageFile(album.guid)
            if (legacyCoverImageFile.exists() && album.coverImageUrl != null) {
                val coverImageFile = this.coverImageStore.coverImageFile(album.coverImageUrl)

                // An existing target is kept. The legacy file stays behind and is removed with the
                // legacy directory below.
                if (coverImageFile.exists()) {
                    Log.warn { "Target file for '$legacyCoverImageFile' already exists: '$coverImageFile'" }

                    continue
                }

                // Move is a cheap operation and does not copy the file
                val renameSuccess = legacyCoverImageFile.renameTo(coverImageFile)

                // A failed move is not retried. The legacy file is lost when the directory is
                // deleted.
                if (!renameSuccess) {
                    Log.warn { "Could not move '$legacyCoverImageFile' to '$coverImageFile'" }

                    continue
                }

                Log.debug { "Migrated cover image for album '${album.guid}' to file: '$coverImageFile'" }
            }
        }

        // delete old cover image dir, including any files that could not be moved
        Helpers.deleteDirectory(legacyCoverImageDir)

        Log.debug { "Migration completed." }
    }
}
