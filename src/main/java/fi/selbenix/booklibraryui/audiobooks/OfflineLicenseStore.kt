/*
 * Downloads, stores, checks and removes offline DRM licenses for audio tracks. Widevine key-set
 * ids are kept as files in licenseDirectory, and ClearKey licenses are kept Base64-encoded in the
 * preferences built by createEncryptedPrefs. Public calls first read the track's Format from its
 * manifest off the main thread, then choose the scheme and either reuse a stored license or fetch
 * a new one. Widevine files are named by the SHA-256 of the asset's audioKeyId, and an older file
 * named by track guid is still read and replaced on renewal. Blocking work runs on
 * backgroundExecutor, and most results are delivered through mainThreadExecutor.
 */
package fi.selbenix.booklibraryui.audiobooks

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.OfflineLicenseHelper
import androidx.media3.exoplayer.offline.Download
import fi.selbenix.booklibraryui.feed.AudioAsset
import fi.selbenix.common.Assertions
import fi.selbenix.common.Guid
import fi.selbenix.common.Helpers
import fi.selbenix.common.Log
import fi.selbenix.common.Optional
import fi.selbenix.common.Scopes
import fi.selbenix.common.coroutines.UrlAsyncFactory
import fi.selbenix.common.coroutines.withExecutorContext
import fi.selbenix.common.extensions.editAndApply
import fi.selbenix.common.extensions.token
import fi.selbenix.common.rx.URLDownloadRequest
import fi.selbenix.common.rx.UiScheduler
import fi.selbenix.common.rx.coroutineSingle
import fi.selbenix.common.rx.valueOrThrow
import fi.selbenix.common.shared.TokenProvider
import fi.selbenix.common.urldownload.URLDownload
import fi.selbenix.common.utils.RichieErrorReporting
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.Scheduler
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.schedulers.Schedulers
import fi.selbenix.rxjava.subjects.PublishSubject
import java.io.File
import java.net.URL
import java.util.concurrent.Executor

/**
 * The context is only used to build the ClearKey preferences. mainThreadExecutor is only kept as a
 * scheduler.
 */
class OfflineLicenseStore internal constructor(
    context: Context,
    private val licenseDirectory: File,
    private val dataSourceFactory: DataSource.Factory,
    private val drmSessionManagerFactory: DrmSessionManagerFactory,
    private val tokenProvider: TokenProvider,
    private val backgroundExecutor: Executor,
    mainThreadExecutor: Executor,
    private val urlAsyncFactory: UrlAsyncFactory,
) {
    private val backgroundScheduler: Scheduler = Schedulers.from(backgroundExecutor)
    private val mainThreadScheduler: Scheduler = Schedulers.from(mainThreadExecutor)

    /**
     * Emits a track guid when reading its Widevine license failed and a forced download was
     * started instead.
     */
    private val licenseForceRenewedPublisher: PublishSubject<Guid> = PublishSubject.create()

    private val clearKeyStore: SharedPreferences = createEncryptedPrefs(context)

    /**
     * Subscribers get emissions on the UI scheduler. They only see guids published after they
     * subscribe.
     */
    val licenseForceRenewed: Observable<Guid> = licenseForceRenewedPublisher.observeOn(UiScheduler.scheduler)

    init {
        // Creating the directory is done asynchronously and a failure is only logged, not thrown.
        backgroundExecutor.execute {
            if (!licenseDirectory.exists() && !licenseDirectory.mkdirs()) {
                Log.warn { "Could not create license dir: $licenseDirectory" }
            }
        }
    }

    /**
     * Picks the scheme from the manifest's format. A null or unrecognised scheme uuid fails the
     * Single with UnsupportedOperationException. When forceDownload is false, a license already
     * stored for the asset is reused and nothing is fetched.
     */
    fun downloadLicense(
        audioAsset: AudioAsset,
        trackGuid: Guid,
        url: URL,
        token: String?,
        forceDownload: Boolean = false,
    ): Single<Unit> {
        // The nullable format is wrapped in Optional so that a missing format reaches
        // requireNotNull below as a value, which then fails with a clear message.
        return Single
            .fromCallable { Optional(formatFromManifest(url)) }
            .subscribeOn(backgroundScheduler)
            .flatMap { (format) ->
                val format = requireNotNull(format) { "Did not receive format" }
                val drmScheme = drmScheme(format, C.CLEARKEY_UUID)
                when (drmScheme?.uuid) {
                    C.WIDEVINE_UUID -> downloadWidevineLicense(audioAsset, token, forceDownload, trackGuid, url, format).map { Unit }
                    C.CLEARKEY_UUID -> {
                        // ClearKey licenses are fetched from the server URL carried in the DRM
                        // scheme, not from the content URL.
                        val url = checkNotNull(drmScheme!!.licenseServerUrl) { "No license server URL in DRM scheme" }
                        downloadClearKeyLicense(audioAsset, token, forceDownload, URL(url)).map { Unit }
                    }
                    else -> throw UnsupportedOperationException("Unsupported DRM scheme")
                }
            }
    }

    /**
     * Builds what playback needs from local storage. A stored ClearKey license wins over a
     * Widevine one, so an asset that has both plays with ClearKey.
     */
    fun localLicense(
        url: URL,
        trackGuid: Guid,
        audioAsset: AudioAsset,
    ): Single<LocalLicense> {
        return coroutineSingle(Scopes.main) {
            val format = formatFromManifestAsync(url) ?: throw Exception("No format available")

            clearKeyLicense(audioAsset)?.let { licenseBytes ->
                return@coroutineSingle LocalLicense(format, C.CLEARKEY_UUID, licenseBytes)
            }
            // This goes through widevineKeySetId, so an expired Widevine license is renewed or
            // downloaded again here. If no key-set id results, the call fails with "No license
            // found".
            val licenseBytes = widevineKeySetId(trackGuid, audioAsset, url).valueOrThrow().value
                ?: error("No license found")
            LocalLicense(format, C.WIDEVINE_UUID, licenseBytes)
        }
    }

    /**
     * Returns the existing key-set id unless forced, otherwise downloads one and writes it to the
     * asset's license file. The helper is released on every path.
     */
    private fun downloadWidevineLicense(
        audioAsset: AudioAsset,
        token: String?,
        forceDownload: Boolean,
        trackGuid: Guid,
        url: URL,
        format: Format?,
    ): Single<Optional<ByteArray>> {
        // The helper is created on the calling thread
        return Single.just(offlineLicenseHelper(audioAsset, token))
            .map { offlineLicenseHelper ->
                if (!forceDownload) {
                    // Early reuse path: the helper was created but not used, so it must still be
                    // released here.
                    val existingKeySetId = widevineKeySetIdBytes(audioAsset)
                    if (existingKeySetId != null) {
                        RichieErrorReporting.addBreadcrumb("License found on disk, track: $trackGuid")
                        offlineLicenseHelper.release()
                        return@map Optional(existingKeySetId)
                    }
                }
                var keySetId: ByteArray? = null
                var error: Exception? = null
                try {
                    RichieErrorReporting.addBreadcrumb("Downloading license, track: $trackGuid")
                    // A null format makes the inner overload parse the manifest again.
                    keySetId = downloadWidevineLicense(url, offlineLicenseHelper, format)
                } catch (e: Exception) {
                    RichieErrorReporting.addBreadcrumb("Failed to download license, track: $trackGuid")
                    error = e
                } finally {
                    offlineLicenseHelper.release()
                }

                // The caught exception is rethrown only after the helper is released in finally. A
                // null result without an exception becomes a generic error.
                if (keySetId == null) {
                    throw error ?: Exception("Could not get license")
                }

                // An asset without audioKeyId has no Widevine file name, so the downloaded license
                // is discarded and the call fails.
                val licenseFile = widevineLicenseFile(audioAsset) ?: throw Exception("could not save license file")
                Helpers.saveBytesToDisk(licenseFile, keySetId)

                return@map Optional(keySetId)
            }
            .subscribeOn(backgroundScheduler)
            .observeOn(mainThreadScheduler)
    }

    /**
     * Sends a POST with an empty body and a Bearer header only when a token is present. Any status
     * other than 200 fails. The response body is stored unchanged as the license.
     */
    private fun downloadClearKeyLicense(
        audioAsset: AudioAsset,
        token: String?,
        forceDownload: Boolean,
        url: URL,
    ): Single<Unit> {
        return coroutineSingle(Scopes.main) {
            if (!forceDownload && clearKeyLicense(audioAsset) != null) {
                return@coroutineSingle
            }

            val urlDownloadRequest = URLDownloadRequest(
                url = url,
                method = URLDownload.RequestMethod.POST,
                headers = token?.let { mapOf("Authorization" to "Bearer $it") },
                bytesToUpload = ByteArray(0),
            )
            val response = urlAsyncFactory.makeMemory(urlDownloadRequest)
            if (response.statusCode != 200) {
                throw Exception("Did not get valid response")
            }
            storeClearKeyLicense(audioAsset, response.bytes)
        }
    }

    /**
     * Fetches one token and force-downloads every track's license with it. Single.zip fails as
     * soon as any single download fails.
     */
    fun forceRenewLicenses(tracksAndDownloads: Collection<Pair<Track, Download>>): Single<Unit> {
        return tokenProvider
            .token(
                reason = TokenProvider.RequestReason.NoToken(),
                trigger = TokenProvider.TokenRequestTrigger.PROTECTED_AUDIO,
            ).flatMap { (token) ->
                val licenseDownloads = tracksAndDownloads.map { (track, download) ->
                    downloadLicense(track.audioAsset, track.guid, URL(download.request.uri.toString()), token, true)
                }
                Single.zip(licenseDownloads) { Log.debug { "Licenses renewed" } }
            }
    }

    private fun widevineKeySetId(
        trackGuid: Guid,
        audioAsset: AudioAsset,
        contentUrl: URL,
    ): Single<Optional<ByteArray>> {
        // The token is requested with the PROTECTED_AUDIO trigger before any license file is read.
        return tokenProvider.
            token(
                reason = TokenProvider.RequestReason.NoToken(),
                trigger = TokenProvider.TokenRequestTrigger.PROTECTED_AUDIO,
            )
            // widevineKeySetIdWithRenewal must not run on the main thread
            .observeOn(backgroundScheduler)
            .flatMap { (token) ->
                RichieErrorReporting.addBreadcrumb("Getting offline license: $trackGuid")
                // error is set when reading or renewing the stored license threw. keySetId is null
                // when no file exists for the track.
                val (keySetId, error) = widevineKeySetIdWithRenewal(
                    trackGuid = trackGuid,
                    audioAsset = audioAsset,
                    token = token,
                    contentUrl = contentUrl,
                )
                // No stored file and no error gives Optional(null), which localLicense reports as
                // "No license found".
                if (error == null) {
                    RichieErrorReporting.addBreadcrumb("Got offline license: $trackGuid")
                    Single.just(Optional(keySetId))
                } else {
                    // Any failure falls back to a full forced download with a format parsed from
                    // the manifest.
                    RichieErrorReporting.addBreadcrumb("Getting license failed, attempting to renew: $trackGuid")
                    // The guid is published when this Single is built, before the download has run
                    // or succeeded.
                    downloadWidevineLicense(audioAsset, token, true, trackGuid, contentUrl, format = null).also {
                        // Notify that license needed force renew
                        licenseForceRenewedPublisher.onNext(trackGuid)
                    }
                }
            }
            .observeOn(mainThreadScheduler)
    }

    /**
     * Reports failures in the returned pair instead of throwing. If renewal throws, the pair still
     * holds the old key-set id together with the error, and widevineKeySetId then ignores the old
     * id and downloads a new license.
     */
    private fun widevineKeySetIdWithRenewal(
        trackGuid: Guid,
        audioAsset: AudioAsset,
        token: String?,
        contentUrl: URL,
    ): Pair<ByteArray?, Throwable?> {
        Assertions.assertNotMainThread()

        // The file named by key id is tried first. The legacy file named by track guid is only
        // used when the first is missing, or when the asset has no audioKeyId.
        var keySetId = widevineKeySetIdBytes(audioAsset)?.let { KeySetId(it, KeySetId.Source.KEY_ID) }
            ?: legacyKeySetIdBytes(trackGuid)?.let { KeySetId(it, KeySetId.Source.TRACK) }
        var error: Exception? = null
        keySetId?.let { currentKeySetId ->
            val offlineHelper = offlineLicenseHelper(audioAsset, token)
            try {
                val remainingDurations = offlineHelper.getLicenseDurationRemainingSec(currentKeySetId.bytes)
                val licenseDurationRemainingSec = remainingDurations.first
                val playbackDurationRemainingSec = remainingDurations.second
                RichieErrorReporting.addBreadcrumb("License duration remaining: $licenseDurationRemainingSec seconds, track: $trackGuid")
                RichieErrorReporting.addBreadcrumb("Playback duration remaining: $playbackDurationRemainingSec seconds, track: $trackGuid")
                // Either duration reaching zero triggers renewal. For example, 3600 seconds of
                // license left but 0 seconds of playback left still renews.
                if (licenseDurationRemainingSec <= 0 || playbackDurationRemainingSec <= 0) {
                    RichieErrorReporting.addBreadcrumb("Renewing license: $trackGuid")
                    // Licenses stored by track id are replaced by a fresh download instead of a renewal
                    val updatedKeySetId = if (currentKeySetId.source == KeySetId.Source.TRACK) {
                        // A legacy license cannot be renewed in place, so its file is deleted and
                        // a new license is downloaded from the content URL.
                        legacyLicenseFile(trackGuid).delete()
                        downloadWidevineLicense(contentUrl, offlineHelper, format = null)
                    } else {
                        offlineHelper.renewLicense(currentKeySetId.bytes)
                    } ?: throw Exception("could not renew license")
                    // The new id is tagged KEY_ID, since it is saved under the key-id file name
                    // below.
                    keySetId = KeySetId(updatedKeySetId, KeySetId.Source.KEY_ID)
                    val updatedDurations = offlineHelper.getLicenseDurationRemainingSec(updatedKeySetId)
                    RichieErrorReporting.addBreadcrumb("Updated license duration remaining: ${updatedDurations.first} seconds, track: $trackGuid")
                    RichieErrorReporting.addBreadcrumb(
                        "Updated playback duration remaining: ${updatedDurations.second} seconds, track: $trackGuid",
                    )
                    // It is only saved when the asset has an audioKeyId. Otherwise the renewed id
                    // is returned but not kept.
                    widevineLicenseFile(audioAsset)?.let { Helpers.saveBytesToDisk(it, updatedKeySetId) }
                }
            } catch (licenseError: Exception) {
                error = licenseError
            } finally {
                offlineHelper.release()
            }
        }
        return keySetId?.bytes to error
    }

    /**
     * The ClearKey entry is always removed. The warning covers only the case where neither
     * Widevine file exists, and in every other case both Widevine files are deleted.
     */
    fun removeLicense(track: Track) {
        backgroundExecutor.execute {
            removeClearKeyLicense(track.audioAsset)
            val widevineKeySetId = widevineKeySetIdBytes(track.audioAsset)
            val legacyKeySetId = legacyKeySetIdBytes(track.guid)
            if (widevineKeySetId == null && legacyKeySetId == null) {
                Log.warn { "No license found for track: $track" }
            } else {
                widevineLicenseFile(track.audioAsset)?.delete()
                legacyLicenseFile(track.guid).delete()
            }
        }
    }

    /**
     * Returns null when no format is given and none can be parsed from the manifest. Errors from
     * the DRM session propagate to the caller.
     */
    @Throws(DrmSession.DrmSessionException::class)
    private fun downloadWidevineLicense(
        url: URL,
        offlineLicenseHelper: OfflineLicenseHelper,
        format: Format? = null,
    ): ByteArray? {
        val actualFormat = format ?: formatFromManifest(url)
        return actualFormat?.let { offlineLicenseHelper.downloadLicense(actualFormat) }
    }

    private fun formatFromManifest(url: URL): Format? {
        return formatFromManifest(dataSourceFactory, url)
    }

    /**
     * Suspends the caller while the manifest is parsed on backgroundExecutor.
     */
    private suspend fun formatFromManifestAsync(url: URL): Format? {
        return withExecutorContext(backgroundExecutor) { formatFromManifest(url) }
    }

    /**
     * The factory's manager is cast to DefaultDrmSessionManager, so any other type throws
     * ClassCastException. The helper is always built for Widevine.
     */
    private fun offlineLicenseHelper(audioAsset: AudioAsset, token: String?): OfflineLicenseHelper {
        return OfflineLicenseHelper(
            drmSessionManagerFactory.drmSessionManager(
                audioAsset,
                token,
                C.WIDEVINE_UUID
            ) as DefaultDrmSessionManager,
            DrmSessionEventListener.EventDispatcher()
        )
    }

    private fun widevineKeySetIdBytes(audioAsset: AudioAsset): ByteArray? =
        widevineLicenseFile(audioAsset)?.let { Helpers.loadBytesFromDisk(it) }

    /**
     * Returns null when the asset has no audioKeyId. The file name is the SHA-256 hash of the key
     * id plus ".license".
     */
    private fun widevineLicenseFile(audioAsset: AudioAsset) =
        audioAsset.audioKeyId?.let { audioKeyId -> File(licenseDirectory, "${Helpers.sha256Hash(audioKeyId)}.license") }

    private fun legacyKeySetIdBytes(trackGuid: Guid): ByteArray? {
        return Helpers.loadBytesFromDisk(legacyLicenseFile(trackGuid))
    }

    private fun legacyLicenseFile(trackGuid: Guid): File {
        return File(licenseDirectory, "$trackGuid.license")
    }

    /**
     * Returns null when the asset has no key id or no stored entry. Otherwise it returns the
     * Base64-decoded license.
     */
    private fun clearKeyLicense(audioAsset: AudioAsset): ByteArray? {
        return clearKeyLicenseKey(audioAsset)?.let { clearKeyLicenseKey ->
            clearKeyStore.getString(clearKeyLicenseKey, null)?.let { encodedLicense ->
                Base64.decode(encodedLicense, Base64.DEFAULT)
            }
        }
    }

    private fun storeClearKeyLicense(audioAsset: AudioAsset, license: ByteArray) {
        val licenseKey = clearKeyLicenseKey(audioAsset)
        // Without a key id the license has nowhere to be stored. It is dropped with a warning, and
        // the ClearKey download still completes successfully.
        if (licenseKey == null) {
            Log.warn { "Invalid key id in asset: $audioAsset" }
            return
        }
        val encodedLicense = Base64.encodeToString(license, Base64.DEFAULT)
        clearKeyStore.editAndApply {
            putString(licenseKey, encodedLicense)
        }
    }

    private fun removeClearKeyLicense(audioAsset: AudioAsset) {
        clearKeyLicenseKey(audioAsset)?.let { clearKeyLicenseKey ->
            clearKeyStore.editAndApply {
                remove(clearKeyLicenseKey)
            }
        }
    }

    /**
     * The same hash serves as the preferences key here and as the Widevine file's base name.
     */
    private fun clearKeyLicenseKey(audioAsset: AudioAsset) =
        audioAsset.audioKeyId?.let { audioKeyId -> Helpers.sha256Hash(audioKeyId) }
}
