/*
 * Turns a download-info JSON body into a DownloadInfo or one of two failures: absent required
 * fields or versions below 1 give InvalidEntitlement, while malformed JSON or any exception thrown
 * while building gives ParsingFailed.
 */
package fi.selbenix.editions.internal.entitlements

import fi.selbenix.common.Log
import fi.selbenix.common.extensions.nonEmptyString
import org.json.JSONObject
import java.net.URL

object DownloadInfoParser {

    sealed class Result {

        data class Ok(val downloadInfo: DownloadInfo) : Result()

        object InvalidEntitlement : Result()

        object ParsingFailed : Result()
    }

    fun parse(json: String): Result =
        try {
            val response = JSONObject(json)
            val url = response.nonEmptyString("archive_url")
            val metadataUrl = response.nonEmptyString("metadata_url")
            val variantName = response.nonEmptyString("variant_name")
            // optInt yields 0 when the key is missing or not numeric, so an absent version fails
            // the below-1 check.
            val metadataVersion = response.optInt("metadata_version")
            val archiveVersion = response.optInt("package_version")
            val iv = response.nonEmptyString("iv")
            val decryptKey = response.nonEmptyString("key")
            val dataIv = response.nonEmptyString("source_iv")

            // Only one of iv and source_iv has to be present, which is why both stay nullable in
            // DownloadInfo.
            if (
                url == null ||
                metadataUrl == null ||
                (iv == null && dataIv == null) ||
                decryptKey == null ||
                metadataVersion < 1 ||
                archiveVersion < 1
            ) {
                Result.InvalidEntitlement
            } else {
                Result.Ok(
                    DownloadInfo(
                        archiveUrl = URL(url),
                        metadataUrl = URL(metadataUrl),
                        variantName = variantName,
                        metadataVersion = metadataVersion,
                        archiveVersion = archiveVersion,
                        iv = iv,
                        decryptKey = decryptKey.also { check(it != null) },
                        dataIv = dataIv,
                    )
                )
            }
        } catch (e: Exception) {
            // Covers JSONException from bad JSON and MalformedURLException from a URL string that
            // is present but not a valid URL.
            Log.error(e)
            Result.ParsingFailed
        }
}
