/*
 * Holds what one parsed entitlement response yields: archive and metadata locations, their
 * versions, and key material for decryption.
 */
package fi.selbenix.editions.internal.entitlements

import java.net.URL

data class DownloadInfo(
    val archiveUrl: URL,
    val metadataUrl: URL,
    val variantName: String?,
    val metadataVersion: Int,
    val archiveVersion: Int,
    val iv: String?,
    val decryptKey: String,
    val dataIv: String?,
)
