/*
 * Builds Media3 DRM session managers for audio assets and decides where each manager's licence
 * data comes from. A stored ClearKey licence, or a ClearKey licence held in the in-memory cache,
 * is served locally. Otherwise requests go to the licence URL through
 * MediaAssetServiceDrmCallback, which is handed the shared cache. A stored Widevine licence is
 * injected into the built manager.
 */
package fi.selbenix.booklibraryui.audiobooks

import androidx.media3.common.C
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback
import androidx.media3.exoplayer.drm.LocalMediaDrmCallback
import androidx.media3.exoplayer.drm.MediaDrmCallback
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.feed.AudioAsset
import fi.selbenix.common.Log
import fi.selbenix.common.Optional
import fi.selbenix.common.extensions.token
import fi.selbenix.common.shared.TokenProvider
import fi.selbenix.rxjava.Single
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

internal class DrmSessionManagerFactory(
    private val externalUrlProvider: ExternalUrlProvider,
    private val httpDataSourceFactory: HttpDataSource.Factory
) {
    /**
     * Keyed by audio key id and shared with every MediaAssetServiceDrmCallback created here; it is
     * read only for ClearKey requests.
     */
    private val clearKeyLicenseCache =
        ConcurrentHashMap<String, ByteArray>()

    /**
     * The reader's token for the licence requests of protected audio, from the host's token
     * provider; empty when it gives none.
     */
    fun deviceToken(): Single<Optional<String>> =
        Provider.tokenProvider.token(TokenProvider.RequestReason.NoToken(), TokenProvider.TokenRequestTrigger.PROTECTED_AUDIO)

    /**
     * Each call to the returned provider builds a new manager from the captured arguments; the
     * media item the player passes in is ignored.
     */
    fun drmSessionManagerProvider(
        token: String?,
        audioAsset: AudioAsset,
        scheme: UUID,
        localLicense: LocalLicense?
    ): DrmSessionManagerProvider =
        DrmSessionManagerProvider {
            drmSessionManager(audioAsset, token, scheme, localLicense)
        }

    fun drmSessionManager(
        audioAsset: AudioAsset,
        token: String?,
        scheme: UUID,
        localLicense: LocalLicense? = null
    ): DrmSessionManager {
        // Checking the scheme means a Widevine request never picks up cached ClearKey bytes, even
        // when its key id has an entry.
        val existingLicenseBytes = clearKeyLicenseCache[audioAsset.audioKeyId]
            .takeIf { scheme == C.CLEARKEY_UUID }

        val widevineLicenseBytes: ByteArray?
        val callback: MediaDrmCallback = when {
            // Branch order sets precedence: a local ClearKey licence first, then the memory cache,
            // then the network.
            localLicense != null && localLicense.scheme == C.CLEARKEY_UUID -> {
                Log.debug { "Using local ClearKey license" }
                widevineLicenseBytes = null
                LocalMediaDrmCallback(localLicense.licenseBytes)
            }
            existingLicenseBytes != null -> {
                Log.debug { "Using memory-cached ClearKey license" }
                widevineLicenseBytes = null
                LocalMediaDrmCallback(existingLicenseBytes)
            }
            else -> {
                if (localLicense != null) {
                    Log.debug { "Playing local Widevine content" }
                }
                // The callback does not use a local Widevine licence; its bytes are kept for
                // setMode below and are null when there is no local licence.
                widevineLicenseBytes = localLicense?.licenseBytes
                val httpCallback =
                    HttpMediaDrmCallback(externalUrlProvider.licenseUrl?.toString(), httpDataSourceFactory)
                MediaAssetServiceDrmCallback(audioAsset, token, httpCallback, clearKeyLicenseCache)
            }
        }

        return DefaultDrmSessionManager.Builder()
            .setMultiSession(false)
            .setUuidAndExoMediaDrmProvider(scheme, FrameworkMediaDrm.DEFAULT_PROVIDER)
            .build(callback).also { drmSessionManager ->
                // This allows proceeding usage of the restored key by injecting it back to the
                // manager.
                widevineLicenseBytes?.let {
                    // Uses the stored bytes as the offline key set id, so playback runs on the
                    // restored keys.
                    drmSessionManager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, it)
                }
            }
    }
}
