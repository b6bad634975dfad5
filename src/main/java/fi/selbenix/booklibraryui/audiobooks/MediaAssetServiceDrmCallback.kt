/*
 * Fetches DRM licenses for one audio asset by wrapping an HttpMediaDrmCallback. Provisioning
 * passes straight through to it. Key requests leave a breadcrumb, get a bearer header when a token
 * exists, and are rewritten for the scheme. Widevine requests are sent inside a JSON envelope that
 * names the asset and key, and the Base64 license is taken from the JSON reply. ClearKey requests
 * go out with an empty body, and the raw reply is stored in the shared cache under the asset's key
 * ID. Failures in either entry point are reported and then rethrown to the player.
 */
package fi.selbenix.booklibraryui.audiobooks

import android.util.Base64
import androidx.media3.common.C
import androidx.media3.exoplayer.drm.ExoMediaDrm
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback
import androidx.media3.exoplayer.drm.MediaDrmCallback
import fi.selbenix.booklibraryui.feed.AudioAsset
import fi.selbenix.common.Log
import fi.selbenix.common.utils.RichieErrorReporting
import org.json.JSONObject
import java.util.UUID

class MediaAssetServiceDrmCallback(
    private val audioAsset: AudioAsset,
    private val token: String?,
    private val httpMediaDrmCallback: HttpMediaDrmCallback,
    private val clearKeyLicenseCache: MutableMap<String, ByteArray>,
) : MediaDrmCallback {

    /**
     * Any exception from the delegate is reported and rethrown unchanged, so the player's own DRM
     * error handling still runs.
     */
    override fun executeProvisionRequest(uuid: UUID, request: ExoMediaDrm.ProvisionRequest): ByteArray {
        return try {
            httpMediaDrmCallback.executeProvisionRequest(uuid, request)
        } catch (e: Exception) {
            sendErrorReport("Error when performing provision request", e)
            throw e
        }
    }

    /**
     * Errors from either scheme branch surface here, including the unsupported-scheme and JSON
     * parsing failures, and are reported before being rethrown.
     */
    override fun executeKeyRequest(uuid: UUID, request: ExoMediaDrm.KeyRequest): ByteArray {
        return try {
            performExecuteKeyRequest(uuid, request)
        } catch (e: Exception) {
            sendErrorReport("Error performing key request", e)
            throw e
        }
    }

    private fun performExecuteKeyRequest(uuid: UUID, request: ExoMediaDrm.KeyRequest): ByteArray {
        // Every request type leaves a breadcrumb. Only REQUEST_TYPE_NONE returns early, with an
        // empty array and no server call.
        when (request.requestType) {
            ExoMediaDrm.KeyRequest.REQUEST_TYPE_INITIAL ->
                RichieErrorReporting.addBreadcrumb("Key request type: initial")
            ExoMediaDrm.KeyRequest.REQUEST_TYPE_NONE -> {
                RichieErrorReporting.addBreadcrumb("Key request type: none")
                return ByteArray(0)
            }
            ExoMediaDrm.KeyRequest.REQUEST_TYPE_RENEWAL ->
                RichieErrorReporting.addBreadcrumb("Key request type: renewal")
            ExoMediaDrm.KeyRequest.REQUEST_TYPE_RELEASE ->
                RichieErrorReporting.addBreadcrumb("Key request type: release")
            ExoMediaDrm.KeyRequest.REQUEST_TYPE_UPDATE ->
                RichieErrorReporting.addBreadcrumb("Key request type: update")
            ExoMediaDrm.KeyRequest.REQUEST_TYPE_UNKNOWN ->
                RichieErrorReporting.addBreadcrumb("Key request type: unknown")
        }

        // The header is stored on the delegate, so it also applies to that delegate's later key
        // requests.
        if (token != null) {
            httpMediaDrmCallback.setKeyRequestProperty(
                "Authorization",
                "Bearer $token",
            )
        }

        // Only Widevine and ClearKey are handled; any other scheme UUID throws
        // IllegalArgumentException.
        return when (uuid) {
            C.WIDEVINE_UUID -> {
                Log.debug { "Getting Widevine license" }

                // The envelope carries the platform's request bytes Base64-encoded as text, plus
                // the asset ID and audio key ID.
                val payload = JSONObject().apply {
                    put("Payload", Base64.encode(request.data, Base64.DEFAULT).toString(Charsets.UTF_8))
                    put("AccessDomain", "fi.selbenix.audiobooks")
                    put("AssetID", audioAsset.assetId.toString())
                    put("KeyID", audioAsset.audioKeyId)
                }

                // The rebuilt request keeps the original server URL and request type; only the
                // body is replaced.
                val newRequest = ExoMediaDrm.KeyRequest(
                    payload.toString().toByteArray(Charsets.UTF_8),
                    request.licenseServerUrl,
                    request.requestType
                )

                val response = httpMediaDrmCallback.executeKeyRequest(uuid, newRequest)
                // The reply must be UTF-8 JSON with a "License" string; if that field is missing,
                // getString throws and the error propagates through executeKeyRequest.
                val json = JSONObject(response.toString(Charsets.UTF_8))

                Base64.decode(json.getString("License"), Base64.DEFAULT)
            }
            C.CLEARKEY_UUID -> {
                Log.debug { "Getting ClearKey license" }

                // ClearKey requests are sent with an empty body regardless of what the platform
                // produced.
                val newRequest = ExoMediaDrm.KeyRequest(ByteArray(0), request.licenseServerUrl, request.requestType)
                val response = httpMediaDrmCallback.executeKeyRequest(uuid, newRequest)

                // The response is cached only when the asset has a key ID. The same bytes are
                // still returned to the player either way.
                audioAsset.audioKeyId?.let {
                    clearKeyLicenseCache[it] = response
                }

                response
            }
            else -> throw IllegalArgumentException("Unsupported protection scheme")
        }
    }
}
