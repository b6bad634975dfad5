/*
 * Stored licence bytes kept with their DRM scheme and media format; the scheme decides whether
 * they are served as a ClearKey or a Widevine licence.
 */
package fi.selbenix.booklibraryui.audiobooks

import androidx.media3.common.Format
import java.util.UUID

class LocalLicense(
    val format: Format,
    val scheme: UUID,
    val licenseBytes: ByteArray
)
