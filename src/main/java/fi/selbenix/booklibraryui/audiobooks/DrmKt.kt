/*
 * Supports DRM-protected audiobook playback by reporting DRM request failures, re-running Widevine
 * device provisioning and choosing DRM scheme data from a DASH manifest. formatFromManifest loads
 * a manifest and reads the DRM-bearing format of its first period, which drmScheme then searches
 * for a ClearKey or Widevine entry. reprovisionRequestSingle wraps the blocking provisioning call
 * in an Rx Single that runs on the IO scheduler.
 */
@file:JvmName("DrmKt")

package fi.selbenix.booklibraryui.audiobooks

import android.media.DeniedByServerException
import android.media.MediaDrm
import android.media.UnsupportedSchemeException
import android.net.Uri

import androidx.media3.common.C
import androidx.media3.common.DrmInitData
import androidx.media3.common.Format
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cronet.CronetDataSource
import androidx.media3.exoplayer.dash.DashUtil
import androidx.media3.exoplayer.drm.ExoMediaDrm
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback
import androidx.media3.exoplayer.drm.MediaDrmCallbackException

import fi.selbenix.common.utils.RichieErrorReporting
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.schedulers.Schedulers

import java.net.URL
import java.net.UnknownHostException
import java.util.UUID

private const val ACCESS_DOMAIN = "fi.selbenix.audiobooks"

/**
 * The extra Cronet fields are sent only when the exception's cause is a Cronet open failure whose
 * own cause is an UnknownHostException; any other exception gets just its message and class name.
 */
internal fun sendErrorReport(message: String, e: Exception) {
    val cause = e.cause
    val rootCause = cause?.cause
    if (cause is CronetDataSource.OpenException && rootCause is UnknownHostException) {
        RichieErrorReporting.sendErrorReport(
            "Unknown host exception in DRM request",
            "Exception info",
            mapOf(
                "Exception message" to e.message,
                "Exception class name" to e.javaClass.name,
                "Data spec" to cause.dataSpec.toString(),
                "Cronet connection status" to cause.cronetConnectionStatus,
                "ExoPlayer error reason" to cause.reason
            )
        )
    } else {
        RichieErrorReporting.sendErrorReport(
            message,
            "Exception info",
            mapOf(
                "Exception message" to e.message,
                "Exception class name" to e.javaClass.name
            )
        )
    }
}

/**
 * Performs a provisioning request with Widevine DRM server.
 */
@Throws(DeniedByServerException::class, UnsupportedSchemeException::class, MediaDrmCallbackException::class)
fun performReprovisionRequest() {
    // With no default URL, provisioning relies on the URL carried by the provision request built
    // below.
    val defaultUrl = null
    val dataSourceFactory = DefaultHttpDataSource.Factory()

    val callbackFactory = HttpMediaDrmCallback(
        defaultUrl,
        dataSourceFactory
    )

    val mediaDrm = MediaDrm(C.WIDEVINE_UUID)

    // The response must go back to this same MediaDrm instance that produced the request, so these
    // steps stay in this order.
    val provisionRequest = mediaDrm.getProvisionRequest()

    val response = callbackFactory.executeProvisionRequest(
        C.WIDEVINE_UUID,
        ExoMediaDrm.ProvisionRequest(provisionRequest.data, provisionRequest.defaultUrl)
    )

    mediaDrm.provideProvisionResponse(response)
}

fun reprovisionRequestSingle(): Single<Unit> {
    return Single.fromCallable {
        // fromCallable reports a thrown DRM or network exception through the Single's error path.
        performReprovisionRequest()
    }.subscribeOn(Schedulers.io())
}


fun drmScheme(format: Format?, preferredSchemeUuid: UUID): DrmInitData.SchemeData? {
    var chosenDrmScheme: DrmInitData.SchemeData? = null
    // A null format or missing DRM data gives zero iterations, so the result is null.
    for (i in 0 until (format?.drmInitData?.schemeDataCount ?: 0)) {
        val item = format?.drmInitData?.get(i)
        // A later ClearKey or Widevine entry overwrites an earlier one unless the loop has already
        // stopped on the preferred scheme. With entries [Widevine, ClearKey] and ClearKey
        // preferred, ClearKey is chosen at index 1.
        if (item?.uuid == C.CLEARKEY_UUID || item?.uuid == C.WIDEVINE_UUID) {
            chosenDrmScheme = item
        }

        if (chosenDrmScheme?.uuid == preferredSchemeUuid) {
            break
        }
    }
    return chosenDrmScheme
}

fun formatFromManifest(dataSourceFactory: DataSource.Factory, url: URL): Format? {
    val dataSource = dataSourceFactory.createDataSource()
    val manifest = DashUtil.loadManifest(dataSource, Uri.parse(url.toString()))
    // Only the first period is read.
    return DashUtil.loadFormatWithDrmInitData(dataSource, manifest.getPeriod(0))
}
